// Stand-in for MPAndroidChart's BarData, written from this app's calls: bar data sets with a bar width in x units, and grouping of sets side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float barWidth = 0.85f;

    public BarData(List<? extends IBarDataSet> dataSets) {
        super(dataSets);
    }

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Group i holds the i-th entry of every set, one bar per set side by side, starting at fromX; each group
     * takes groupSpace plus, per set, barWidth + barSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // One set, or none, is grouped too here, while the library's groupBars throws a
        // RuntimeException for fewer than two sets.
        List<IBarDataSet> sets = getDataSets();
        int groups = 0;
        for (IBarDataSet set : sets) groups = Math.max(groups, set.getEntryCount());
        float groupWidth = groupSpace + sets.size() * (barWidth + barSpace);
        for (int g = 0; g < groups; g++) {
            float start = fromX + g * groupWidth + groupSpace / 2f;
            for (int s = 0; s < sets.size(); s++) {
                IBarDataSet set = sets.get(s);
                if (g < set.getEntryCount()) {
                    set.getEntryForIndex(g).setX(start + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
                }
            }
        }
    }
}
