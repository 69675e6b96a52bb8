// Stand-in for MPAndroidChart's BarChartRenderer, written from this app's calls: draws each bar (or stack part) as a rectangle through drawBar(), which the app's rounded renderers can override.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected final BarLineChartBase<?> mChart;
    protected final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    protected BarData getBarData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof BarData) return (BarData) data;
        if (data instanceof CombinedData) return ((CombinedData) data).getBarData();
        return null;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = getBarData();
        if (data == null) return;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer t = mChart.getTransformer(dataSet.getAxisDependency());
        float half = getBarData().getBarWidth() / 2f;
        boolean shadow = mChart instanceof BarChart && ((BarChart) mChart).isDrawBarShadowEnabled();
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        // The animator's phase is never applied, so bars appear at full height at once;
        // MPAndroidChart scales them by the animation phase.
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            if (shadow) drawBar(c, barRect(t, e.getX(), half, t.getYMin(), t.getYMax()), mShadowPaint);
            float[] vals = e.getYVals();
            int parts = vals == null ? 1 : vals.length;
            float base = 0;
            for (int k = 0; k < parts; k++) {
                // Each part starts where the one before ended. For stack values {3, -1} the parts
                // run 0 to 3 and then 3 to 2, while MPAndroidChart stacks negative parts down from
                // zero, giving 0 to 3 and 0 to -1.
                float top = vals == null ? e.getY() : base + vals[k];
                RectF bar = barRect(t, e.getX(), half, base, top);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(dataSet.getColor(vals == null ? j : k));
                mRenderPaint.setShader(null);
                if (!dataSet.getGradientColors().isEmpty()) {
                    GradientColor g = dataSet.getGradientColors().get(j % dataSet.getGradientColors().size());
                    mRenderPaint.setShader(new LinearGradient(bar.left, bar.bottom, bar.left, bar.top,
                            g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
                }
                drawBar(c, bar, mRenderPaint);
                if (dataSet.getBarBorderWidth() > 0) drawBar(c, bar, mBarBorderPaint);
                base = top;
            }
        }
        mRenderPaint.setShader(null);
    }

    /** The pixel rectangle of a bar centred on x, from value y0 to y1. */
    protected RectF barRect(Transformer t, float x, float half, float y0, float y1) {
        float[] p = {x - half, y0, x + half, y1};
        t.pointValuesToPixel(p);
        return new RectF(Math.min(p[0], p[2]), Math.min(p[1], p[3]), Math.max(p[0], p[2]), Math.max(p[1], p[3]));
    }

    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = getBarData();
        // MPAndroidChart compares the count with the maximum visible count times the x zoom scale,
        // so zooming in can bring values back there; here zoom is ignored.
        if (data == null || data.getEntryCount() >= mChart.getMaxVisibleCount()) return;
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            applyValueTextStyle(set);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            ValueFormatter f = set.getValueFormatter();
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float[] p = {e.getX(), e.getY()};
                t.pointValuesToPixel(p);
                String text = f != null ? f.getBarLabel(e) : String.valueOf(e.getY());
                // The text always sits above the bar's value point; MPAndroidChart puts the values
                // of negative bars below them.
                c.drawText(text, p[0], p[1] - Utils.convertDpToPixel(4), mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /** Draws the selected bar (or stack part) again in the set's highlight colour and alpha. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = getBarData();
        if (data == null) return;
        for (Highlight h : indices) {
            IDataSet set = mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            if (!(set instanceof IBarDataSet) || !set.isHighlightEnabled()) continue;
            IBarDataSet bars = (IBarDataSet) set;
            Entry e = mChart.getEntryForHighlight(h);
            if (!(e instanceof BarEntry)) continue;
            float[] vals = ((BarEntry) e).getYVals();
            float y0 = 0, y1 = e.getY();
            if (vals != null && h.getStackIndex() >= 0) {
                y1 = 0;
                for (int k = 0; k <= h.getStackIndex() && k < vals.length; k++) {
                    y0 = y1;
                    y1 += vals[k];
                }
            }
            mHighlightPaint.setStyle(Paint.Style.FILL);
            mHighlightPaint.setColor(bars.getHighLightColor());
            mHighlightPaint.setAlpha(bars.getHighLightAlpha());
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            drawBar(c, barRect(t, e.getX(), data.getBarWidth() / 2f, y0, y1), mHighlightPaint);
        }
    }
}
