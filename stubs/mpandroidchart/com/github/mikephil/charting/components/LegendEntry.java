// Stand-in for MPAndroidChart's LegendEntry, written from this app's calls: one label with its form and colour.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    /**
     * Defaults to CIRCLE, while the library's default is DEFAULT.
     */
    public Legend.LegendForm form = Legend.LegendForm.CIRCLE;
    public int formColor;

    public LegendEntry() {
    }
}
