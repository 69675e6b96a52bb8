// Stand-in for MPAndroidChart's ViewPortHandler, written from this app's calls: the chart's content area and its zoom limit (zooming is not done here).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF content = new RectF();
    private float maximumScaleX = Float.MAX_VALUE;

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    public RectF getContentRect() {
        return content;
    }

    public float getMaximumScaleX() {
        return maximumScaleX;
    }

    public void setMaximumScaleX(float maximumScaleX) {
        this.maximumScaleX = maximumScaleX;
    }
}
