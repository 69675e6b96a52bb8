// Stand-in for MPAndroidChart's ScatterDataSet, written from this app's calls: points drawn as dots.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** The circle is the only shape. */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }
}
