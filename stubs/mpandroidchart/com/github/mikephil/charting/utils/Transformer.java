// Stand-in for MPAndroidChart's Transformer, written from this app's calls: turns chart values into pixels of the content area (x runs upward in a horizontal bar chart).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin, xMax = 1, yMin, yMax = 1;
    private boolean horizontal;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void setRanges(float xMin, float xMax, float yMin, float yMax, boolean horizontal) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.horizontal = horizontal;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** Replaces each (x, y) value pair in pts by its pixel position. */
    public void pointValuesToPixel(float[] pts) {
        RectF r = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // A plain linear fit into the content rectangle; the library's matrices also apply
            // zoom and pan.
            float fx = (pts[i] - xMin) / (xMax - xMin);
            float fy = (pts[i + 1] - yMin) / (yMax - yMin);
            if (horizontal) {
                pts[i] = r.left + fy * r.width();
                pts[i + 1] = r.bottom - fx * r.height();
            } else {
                pts[i] = r.left + fx * r.width();
                pts[i + 1] = r.bottom - fy * r.height();
            }
        }
    }
}
