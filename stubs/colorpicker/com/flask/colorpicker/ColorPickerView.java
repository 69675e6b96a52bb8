// Stand-in for the colour picker's view, written from this app's calls: a flower of colour dots (hue round, saturation outward); a tap selects the nearest dot.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * Only FLOWER exists in this stub, while the library's WHEEL_TYPE also offers CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> dots = new ArrayList<>(); // x, y, colour
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        dots.clear();
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void layoutDots() {
        dots.clear();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        for (int ring = 0; ring < density; ring++) {
            float r = radius * ring / (density - 1);
            int count = ring == 0 ? 1 : ring * 6;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float hue = (float) Math.toDegrees(angle);
                float sat = (float) ring / (density - 1);
                int color = Color.HSVToColor(new float[]{hue, sat, 1f});
                dots.add(new float[]{cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), color});
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (w == 0) w = (int) (300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(w, w);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dots.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dots.isEmpty()) layoutDots();
        float dotRadius = Math.min(getWidth(), getHeight()) * 0.45f / density;
        paint.setStyle(Paint.Style.FILL);
        for (float[] d : dots) {
            paint.setColor((int) d[2]);
            canvas.drawCircle(d[0], d[1], dotRadius, paint);
            if ((int) d[2] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(d[0], d[1], dotRadius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub selects a dot only when the finger lifts, while the library's picker also
        // moves its selection on ACTION_DOWN and ACTION_MOVE.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        if (dots.isEmpty()) layoutDots();
        float[] nearest = null;
        float best = Float.MAX_VALUE;
        for (float[] d : dots) {
            float dx = d[0] - event.getX(), dy = d[1] - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = d;
            }
        }
        if (nearest != null) {
            selectedColor = (int) nearest[2];
            if (listener != null) listener.onColorSelected(selectedColor);
            invalidate();
        }
        return true;
    }
}
