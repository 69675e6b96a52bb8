// Stand-in for MPAndroidChart's bar data set interface, written from this app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public interface IBarDataSet extends IDataSet {
    @Override
    BarEntry getEntryForIndex(int index);

    int getBarShadowColor();

    int getBarBorderColor();

    float getBarBorderWidth();

    int getHighLightAlpha();

    List<GradientColor> getGradientColors();
}
