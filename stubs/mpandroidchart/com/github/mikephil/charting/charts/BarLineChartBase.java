// Stand-in for MPAndroidChart's BarLineChartBase, written from this app's calls: lays out and plainly draws axes, grid, limit lines, data (through the renderer), selection, marker and legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(mViewPortHandler);
    private final Transformer rightTransformer = new Transformer(mViewPortHandler);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean doubleTapToZoom = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private float[] xLabels = new float[0], leftLabels = new float[0], rightLabels = new float[0];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    /** Zooming is not done here; the settings are kept. */
    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** True when x runs up the left side and values run to the right. */
    protected boolean isHorizontal() {
        return false;
    }

    private BarData barData() {
        if (mData instanceof BarData) return (BarData) mData;
        if (mData instanceof CombinedData) return ((CombinedData) mData).getBarData();
        return null;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        computeRanges();
        computeOffsets();
        drawAxes(canvas);
        DataRenderer renderer = getRenderer();
        renderer.drawData(canvas);
        drawLimitLines(canvas);
        renderer.drawExtras(canvas);
        if (mIndicesToHighlight != null) renderer.drawHighlighted(canvas, mIndicesToHighlight);
        renderer.drawValues(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    private void computeRanges() {
        BarData bars = barData();
        float half = bars == null ? 0 : bars.getBarWidth() / 2f;
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        if (Float.isNaN(xMin)) {
            xMin = 0;
            xMax = 1;
        }
        xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : xMin - half;
        xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : xMax + half;
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        float[] l = yRange(mAxisLeft, bars != null), r = yRange(mAxisRight, bars != null);
        leftTransformer.setRanges(xMin, xMax, l[0], l[1], isHorizontal());
        rightTransformer.setRanges(xMin, xMax, r[0], r[1], isHorizontal());
        xLabels = labelValues(mXAxis, xMin, xMax);
        leftLabels = labelValues(mAxisLeft, l[0], l[1]);
        rightLabels = labelValues(mAxisRight, r[0], r[1]);
    }

    private float[] yRange(YAxis axis, boolean bars) {
        float min = mData.getYMin(axis.getAxisDependency()), max = mData.getYMax(axis.getAxisDependency());
        if (Float.isNaN(min)) {
            min = mData.getYMin(null);
            max = mData.getYMax(null);
        }
        if (Float.isNaN(min)) {
            min = 0;
            max = 1;
        }
        if (bars) {
            min = Math.min(min, 0);
            max = Math.max(max, 0);
        }
        float space = (max - min) * 0.1f;
        if (space == 0) space = Math.max(1f, Math.abs(max) * 0.1f);
        float lo = axis.isAxisMinCustom() ? axis.getAxisMinimum() : (bars && min == 0 ? 0 : min - space);
        float hi = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : max + space;
        if (hi <= lo) hi = lo + 1;
        return new float[]{lo, hi};
    }

    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float[] out;
        if (axis.isForceLabelsEnabled()) {
            out = new float[count];
            for (int i = 0; i < count; i++) out[i] = min + (max - min) * i / (count - 1);
            return out;
        }
        double raw = (max - min) / count;
        if (axis.isGranularityEnabled() && raw < axis.getGranularity()) raw = axis.getGranularity();
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / mag;
        double step = (m > 5 ? 10 : m > 2 ? 5 : m > 1 ? 2 : 1) * mag;
        if (axis.isGranularityEnabled()) step = Math.max(step, axis.getGranularity());
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) values.add((float) v);
        out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i);
        return out;
    }

    private boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void textPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        paint.setTypeface(axis.getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private float maxLabelWidth(AxisBase axis, float[] values) {
        textPaint(axis);
        float w = 0;
        for (float v : values) w = Math.max(w, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        return w;
    }

    private float textHeight(AxisBase axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        return paint.getFontSpacing();
    }

    private void computeOffsets() {
        float left, top, right, bottom, legend = legendHeight();
        // Here a side without labels gets 4dp and the side opposite the labels a fixed 8dp, while
        // MPAndroidChart keeps every side of the content at least its minimum offset, 15dp by
        // default.
        if (!isHorizontal()) {
            left = labelsShown(mAxisLeft) ? Math.max(dp(mAxisLeft.getMinWidth()), maxLabelWidth(mAxisLeft, leftLabels) + dp(mAxisLeft.getXOffset())) : dp(4);
            right = labelsShown(mAxisRight) ? Math.max(dp(mAxisRight.getMinWidth()), maxLabelWidth(mAxisRight, rightLabels) + dp(mAxisRight.getXOffset())) : dp(4);
            bottom = labelsShown(mXAxis) ? textHeight(mXAxis) + dp(mXAxis.getYOffset()) : dp(4);
            top = dp(8);
        } else {
            left = labelsShown(mXAxis) ? maxLabelWidth(mXAxis, xLabels) + dp(mXAxis.getXOffset()) : dp(4);
            top = labelsShown(mAxisLeft) ? textHeight(mAxisLeft) + dp(mAxisLeft.getYOffset()) : dp(4);
            bottom = labelsShown(mAxisRight) ? textHeight(mAxisRight) + dp(mAxisRight.getYOffset()) : dp(4);
            right = dp(8);
        }
        mViewPortHandler.setContent(left + dp(mExtraOffsets[0]), top + dp(mExtraOffsets[1]),
                getWidth() - right - dp(mExtraOffsets[2]), getHeight() - bottom - legend - dp(mExtraOffsets[3]));
    }

    private float pixel(Transformer t, float x, float y, boolean wantX) {
        float[] p = {x, y};
        t.pointValuesToPixel(p);
        return wantX ? p[0] : p[1];
    }

    private void drawAxes(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        boolean h = isHorizontal();
        // x axis: grid, line and labels
        if (mXAxis.isEnabled()) {
            for (float v : xLabels) {
                float pos = pixel(leftTransformer, v, 0, !h);
                if (mXAxis.isDrawGridLinesEnabled()) gridLine(c, mXAxis, !h, pos, r);
                // Here x labels always go below the content, or to its left when horizontal,
                // whatever position the XAxis is given, while MPAndroidChart places them by that
                // position, which is TOP by default.
                if (labelsShown(mXAxis)) {
                    String s = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
                    textPaint(mXAxis);
                    float w = paint.measureText(s);
                    if (h) {
                        c.drawText(s, r.left - dp(mXAxis.getXOffset()) - w, pos + textHeight(mXAxis) / 3f, paint);
                    } else {
                        float x = Math.max(0, Math.min(pos - w / 2f, getWidth() - w));
                        c.drawText(s, x, r.bottom + dp(mXAxis.getYOffset()) + textHeight(mXAxis) * 0.8f, paint);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                axisPaint(mXAxis);
                if (h) c.drawLine(r.left, r.top, r.left, r.bottom, paint);
                else c.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
            }
        }
        drawYAxis(c, mAxisLeft, leftTransformer, leftLabels, r);
        drawYAxis(c, mAxisRight, rightTransformer, rightLabels, r);
    }

    private void drawYAxis(Canvas c, YAxis axis, Transformer t, float[] values, RectF r) {
        if (!axis.isEnabled()) return;
        boolean h = isHorizontal();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        for (float v : values) {
            float pos = pixel(t, 0, v, h);
            if (axis.isDrawGridLinesEnabled()) gridLine(c, axis, h, pos, r);
            if (labelsShown(axis)) {
                String s = axis.getValueFormatter().getAxisLabel(v, axis);
                textPaint(axis);
                float w = paint.measureText(s);
                if (h) {
                    float y = left ? r.top - dp(axis.getYOffset()) : r.bottom + dp(axis.getYOffset()) + textHeight(axis) * 0.8f;
                    c.drawText(s, Math.max(0, Math.min(pos - w / 2f, getWidth() - w)), y, paint);
                } else {
                    float x = left ? r.left - dp(axis.getXOffset()) - w : r.right + dp(axis.getXOffset());
                    c.drawText(s, x, pos + textHeight(axis) / 3f, paint);
                }
            }
        }
        axisPaint(axis);
        if (axis.isDrawZeroLineEnabled() && t.getYMin() <= 0 && t.getYMax() >= 0) {
            float z = pixel(t, 0, 0, h);
            if (h) c.drawLine(z, r.top, z, r.bottom, paint);
            else c.drawLine(r.left, z, r.right, z, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            if (h) {
                float y = left ? r.top : r.bottom;
                c.drawLine(r.left, y, r.right, y, paint);
            } else {
                float x = left ? r.left : r.right;
                c.drawLine(x, r.top, x, r.bottom, paint);
            }
        }
    }

    private void axisPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
    }

    /** A grid line across the content at pos: vertical when acrossX. */
    private void gridLine(Canvas c, AxisBase axis, boolean acrossX, float pos, RectF r) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        // Grid lines are always 1dp wide in this stub, while MPAndroidChart uses the axis's own
        // grid line width, which defaults to 1dp.
        paint.setStrokeWidth(dp(1));
        paint.setPathEffect(axis.getGridDashPathEffect());
        if (acrossX) c.drawLine(pos, r.top, pos, r.bottom, paint);
        else c.drawLine(r.left, pos, r.right, pos, paint);
        paint.setPathEffect(null);
    }

    private void drawLimitLines(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            Transformer t = getTransformer(axis.getAxisDependency());
            for (LimitLine line : axis.getLimitLines()) {
                float pos = pixel(t, 0, line.getLimit(), isHorizontal());
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(dp(line.getLineWidth()));
                paint.setPathEffect(line.getDashPathEffect());
                if (isHorizontal()) c.drawLine(pos, r.top, pos, r.bottom, paint);
                else c.drawLine(r.left, pos, r.right, pos, paint);
                paint.setPathEffect(null);
                // Here labels always start at the content's left edge, above the line for LEFT_TOP
                // and below it for any other position, while MPAndroidChart places them where the
                // position names, with RIGHT_TOP as the default.
                if (line.getLabel() != null && !line.getLabel().isEmpty() && !isHorizontal()) {
                    textPaint(axis);
                    paint.setColor(line.getTextColor());
                    float y = line.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP ? pos - dp(3) : pos + textHeight(axis);
                    c.drawText(line.getLabel(), r.left + dp(4), y, paint);
                }
            }
        }
    }

    private List<LegendEntry> legendEntries() {
        if (mLegend.getCustom() != null) return mLegend.getCustom();
        List<LegendEntry> out = new ArrayList<>();
        if (mData == null) return out;
        // Here each labelled data set gives one entry in its first colour and unlabelled sets give
        // none, while MPAndroidChart lists a form per colour and one entry per stack label for
        // stacked bar sets.
        for (IDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            LegendEntry e = new LegendEntry();
            e.label = set.getLabel();
            e.formColor = set.getColor();
            out.add(e);
        }
        return out;
    }

    /** Lays the legend out in rows; returns the row of each entry and, last, the number of rows. */
    private int[] legendRows(List<LegendEntry> entries) {
        int[] rows = new int[entries.size() + 1];
        paint.setTextSize(dp(mLegend.getTextSize()));
        float x = 0, width = getWidth();
        int row = 0;
        for (int i = 0; i < entries.size(); i++) {
            float w = dp(14) + paint.measureText(entries.get(i).label == null ? "" : entries.get(i).label);
            if (mLegend.isWordWrapEnabled() && x > 0 && x + w > width) {
                row++;
                x = 0;
            }
            rows[i] = row;
            x += w;
        }
        rows[entries.size()] = entries.isEmpty() ? 0 : row + 1;
        return rows;
    }

    private float legendHeight() {
        if (!mLegend.isEnabled()) return 0;
        int rows = legendRows(legendEntries())[legendEntries().size()];
        paint.setTextSize(dp(mLegend.getTextSize()));
        return rows == 0 ? 0 : rows * paint.getFontSpacing() + dp(mLegend.getYOffset());
    }

    private void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        List<LegendEntry> entries = legendEntries();
        int[] rows = legendRows(entries);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(mLegend.getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
        float line = paint.getFontSpacing();
        float top = getHeight() - dp(mExtraOffsets[3]) - rows[entries.size()] * line;
        float x = dp(mLegend.getXOffset());
        int row = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (rows[i] != row) {
                row = rows[i];
                x = dp(mLegend.getXOffset());
            }
            LegendEntry e = entries.get(i);
            float y = top + row * line + line * 0.75f;
            paint.setColor(e.formColor);
            // Every legend entry is drawn as a circle here, whatever form is set, while
            // MPAndroidChart's default legend form is a square.
            c.drawCircle(x + dp(4), y - line / 4f, dp(4), paint);
            paint.setColor(mLegend.getTextColor());
            String label = e.label == null ? "" : e.label;
            c.drawText(label, x + dp(10), y, paint);
            x += dp(14) + paint.measureText(label);
        }
    }

    /** Where the entry of h is drawn: the top of its stack part for stacked bars. */
    private float[] entryPixel(Highlight h, Entry e) {
        IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        float y = e.getY();
        if (e instanceof BarEntry && ((BarEntry) e).getYVals() != null && h.getStackIndex() >= 0) {
            float[] vals = ((BarEntry) e).getYVals();
            y = 0;
            for (int k = 0; k <= h.getStackIndex() && k < vals.length; k++) y += vals[k];
        }
        float[] p = {e.getX(), y};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
        return p;
    }

    private void drawMarkers(Canvas c) {
        if (mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null) continue;
            float[] p = entryPixel(h, e);
            if (mMarker != null && mDrawMarkers) {
                mMarker.refreshContent(e, h);
                mMarker.draw(c, p[0], p[1]);
            }
        }
    }

    /**
     * This stub reads mData with no null check, so a touch on a chart without data throws, while
     * MPAndroidChart returns null in that case.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestCat = Float.MAX_VALUE, bestVal = Float.MAX_VALUE;
        boolean h = isHorizontal();
        List<? extends IDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) continue;
            Transformer t = getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = {e.getX(), e.getY()};
                t.pointValuesToPixel(p);
                float cat = h ? Math.abs(p[1] - y) : Math.abs(p[0] - x);
                float val = h ? Math.abs(p[0] - x) : Math.abs(p[1] - y);
                // Here a touch picks the single nearest entry however far off it is, while
                // MPAndroidChart skips entries beyond the chart's maximum highlight distance,
                // 500dp by default.
                if (cat < bestCat || (cat == bestCat && val < bestVal)) {
                    bestCat = cat;
                    bestVal = val;
                    best = new Highlight(e.getX(), e.getY(), i, stackIndex(e, t, h ? x : y));
                }
            }
        }
        return best;
    }

    /** The part of a stacked bar under the touch (by its pixel along the value axis), else -1. */
    private int stackIndex(Entry e, Transformer t, float touch) {
        if (!(e instanceof BarEntry) || ((BarEntry) e).getYVals() == null) return -1;
        float[] vals = ((BarEntry) e).getYVals();
        float sum = 0;
        for (int k = 0; k < vals.length; k++) {
            float[] p = {e.getX(), sum, e.getX(), sum + vals[k]};
            t.pointValuesToPixel(p);
            float a = isHorizontal() ? p[0] : p[1], b = isHorizontal() ? p[2] : p[3];
            if (touch >= Math.min(a, b) && touch <= Math.max(a, b)) return k;
            sum += vals[k];
        }
        return vals.length - 1;
    }
}
