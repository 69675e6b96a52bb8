// Stand-in for MPAndroidChart's ChartData, written from this app's calls: the data sets of a chart and their value ranges.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {

    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    public ChartData(List<? extends T> dataSets) {
        // Copies the given list, while MPAndroidChart's ChartData keeps the caller's list, so
        // later changes to that list do not reach this data.
        mDataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        List<T> sets = getDataSets();
        return index < 0 || index >= sets.size() ? null : sets.get(index);
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public void addDataSet(T dataSet) {
        // A null set is added here; MPAndroidChart's addDataSet() ignores null.
        mDataSets.add(dataSet);
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : getDataSets()) n += set.getEntryCount();
        return n;
    }

    public float getXMin() {
        return extreme(true, false, null);
    }

    public float getXMax() {
        return extreme(true, true, null);
    }

    /** Smallest y of the visible sets on that axis (any axis when null); NaN when there is none. */
    public float getYMin(YAxis.AxisDependency axis) {
        return extreme(false, false, axis);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return extreme(false, true, axis);
    }

    /**
     * Worked out again on every call, while MPAndroidChart returns ranges it cached when the data
     * last changed.
     */
    private float extreme(boolean x, boolean max, YAxis.AxisDependency axis) {
        float result = Float.NaN;
        for (T set : getDataSets()) {
            if (!set.isVisible() || (axis != null && set.getAxisDependency() != axis)) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                if (Float.isNaN(result) || (max ? v > result : v < result)) result = v;
            }
        }
        return result;
    }
}
