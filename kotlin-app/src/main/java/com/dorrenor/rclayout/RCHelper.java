/*
 * Holds the corner radius and stroke that the owning view sets, and applies them in two steps the
 * view's draw code calls in order: clip before the content, stroke after the canvas is restored.
 * mRect is reused by both steps.
 */
package com.dorrenor.rclayout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/** Rounded-corner clip and stroke shared by the rc views. */
final class RCHelper {
    float radius;
    float strokeWidth;
    int strokeColor = Color.TRANSPARENT;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    void clip(Canvas canvas, View v) {
        mRect.set(0, 0, v.getWidth(), v.getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
    }

    void stroke(Canvas canvas, View v) {
        if (strokeWidth <= 0 || strokeColor == Color.TRANSPARENT) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(strokeColor);
        // Insetting by half the width keeps the centred stroke inside the view: width 4 draws on a
        // rect from 2 to width − 2.
        float h = strokeWidth / 2;
        mRect.set(h, h, v.getWidth() - h, v.getHeight() - h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
