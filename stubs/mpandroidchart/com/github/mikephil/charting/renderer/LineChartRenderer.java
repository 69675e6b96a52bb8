// Stand-in for MPAndroidChart's LineChartRenderer, written from this app's calls: draws each line (straight, stepped or smoothed), its fill, circles and icons; a selection is a vertical line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected final BarLineChartBase<?> mChart;

    public LineChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    protected LineData getLineData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof LineData) return (LineData) data;
        if (data instanceof CombinedData) return ((CombinedData) data).getLineData();
        return null;
    }

    private float[] points(ILineDataSet set) {
        float[] p = new float[set.getEntryCount() * 2];
        for (int j = 0; j < set.getEntryCount(); j++) {
            p[2 * j] = set.getEntryForIndex(j).getX();
            p[2 * j + 1] = set.getEntryForIndex(j).getY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
        return p;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = getLineData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        // The animator's phase is ignored, so lines appear at once, while MPAndroidChart draws
        // them in step with the animation.
        float[] p = points(set);
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(p[i], p[i - 1]);
                path.lineTo(p[i], p[i + 1]);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (p[i - 2] + p[i]) / 2f;
                path.cubicTo(mid, p[i - 1], mid, p[i + 1], p[i], p[i + 1]);
            } else {
                path.lineTo(p[i], p[i + 1]);
            }
        }
        RectF content = mViewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always runs down to the bottom of the content area; MPAndroidChart's
            // default fill line is zero when a set has both positive and negative values.
            fill.lineTo(p[p.length - 2], content.bottom);
            fill.lineTo(p[0], content.bottom);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                int save = c.save();
                c.clipPath(fill);
                d.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                d.draw(c);
                c.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(85);
                c.drawPath(fill, mRenderPaint);
            }
        }
        if (set.getLineWidth() > 0) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            c.drawPath(path, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < set.getEntryCount(); j++) {
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setColor(set.getCircleColor());
                // The dot is a solid 3 dp dot; MPAndroidChart's line sets default to an 8 dp
                // circle with a hole.
                c.drawCircle(p[2 * j], p[2 * j + 1], Utils.convertDpToPixel(3), mRenderPaint);
            }
            Drawable icon = set.getEntryForIndex(j).getIcon();
            if (icon != null && set.isDrawIconsEnabled()) {
                int x = (int) (p[2 * j] + Utils.convertDpToPixel(set.getIconsOffset().x));
                int y = (int) (p[2 * j + 1] + Utils.convertDpToPixel(set.getIconsOffset().y));
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds(x - w, y - h, x + w, y + h);
                icon.draw(c);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = getLineData();
        // The zoom scale is ignored here, while MPAndroidChart multiplies the maximum visible
        // count by it.
        if (data == null || data.getEntryCount() >= mChart.getMaxVisibleCount()) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            applyValueTextStyle(set);
            float[] p = points(set);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                c.drawText(text, p[2 * j], p[2 * j + 1] - Utils.convertDpToPixel(5), mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : indices) {
            IDataSet set = mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            if (!(set instanceof ILineDataSet) || !set.isHighlightEnabled()) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float[] p = {h.getX(), h.getY()};
            t.pointValuesToPixel(p);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1));
            // Only the vertical line is drawn; MPAndroidChart's default highlight also draws a
            // horizontal line through the point, 0.5 dp wide.
            c.drawLine(p[0], content.top, p[0], content.bottom, mHighlightPaint);
        }
    }
}
