// Stand-in for MPAndroidChart's ScatterChart, written from this app's calls: keeps the data and draws plain dots.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    /**
     * Only CIRCLE here; the library's ScatterShape also has SQUARE, TRIANGLE, CROSS and other
     * shapes.
     */
    public enum ScatterShape { CIRCLE }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected DataRenderer createRenderer() {
        return new ScatterChartRenderer(this, mAnimator, mViewPortHandler);
    }
}
