// Stand-in for MPAndroidChart's IndexAxisValueFormatter, written from this app's calls: the label at position round(value) of a list, or "" outside it.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {

    private String[] values = new String[0];

    public IndexAxisValueFormatter() {
    }

    public IndexAxisValueFormatter(String[] values) {
        if (values != null) this.values = values;
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) this.values = values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        // MPAndroidChart's version gives "" when rounding goes up, so 0.6 is blank there but here
        // it takes the label at 1.
        int index = Math.round(value);
        return index < 0 || index >= values.length || values[index] == null ? "" : values[index];
    }
}
