/*
 * Draws a faint full ring, then an arc in the set colour that starts at the top and runs
 * clockwise, sized by a progress clamped to 0..100. Both setters trigger a repaint.
 */
package com.zalraren.ktv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** A ring whose arc shows a percentage (0-100), over a faint full circle. */
public class CircularRingPercentageView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private int mColor = Color.WHITE;

    public CircularRingPercentageView(Context context) {
        super(context);
    }

    public CircularRingPercentageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setColors(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by half of it so the
        // stroke is not clipped at the edges.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(0x33FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mColor);
        // Each percent is 3.6 degrees from -90, which is the top, so 25 sweeps 90 degrees to the
        // right side.
        canvas.drawArc(mRect, -90, mProgress * 3.6f, false, mPaint);
    }
}
