// Stand-in for MPAndroidChart's ScatterData, written from this app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterData extends ChartData<IScatterDataSet> {

    public ScatterData(List<? extends IScatterDataSet> dataSets) {
        super(dataSets);
    }
}
