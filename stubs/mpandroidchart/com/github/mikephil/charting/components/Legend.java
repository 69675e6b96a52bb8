// Stand-in for MPAndroidChart's Legend, written from this app's calls: a row of coloured dots with labels below the chart, from the data set labels or a custom list.
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {

    /**
     * Only CIRCLE here; the library also has NONE, EMPTY, DEFAULT, SQUARE and LINE.
     */
    public enum LegendForm { CIRCLE }

    private boolean wordWrap;
    private List<LegendEntry> custom;

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    public void setCustom(List<LegendEntry> entries) {
        custom = entries;
    }

    public List<LegendEntry> getCustom() {
        return custom;
    }
}
