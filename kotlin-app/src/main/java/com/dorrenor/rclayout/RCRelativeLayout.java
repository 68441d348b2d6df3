/*
 * Wraps the drawing of the children in RCHelper's clip, so every child is cut to the rounded rect,
 * then draws the stroke above them. Setters change the helper and invalidate.
 */
package com.dorrenor.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose content is clipped to rounded corners, with an optional stroke. */
public class RCRelativeLayout extends RelativeLayout {
    private final RCHelper mHelper = new RCHelper();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the ViewGroup default of skipping its own draw pass.
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The stroke comes after restore, so it lies above the children and is not clipped.
        canvas.save();
        mHelper.clip(canvas, this);
        super.dispatchDraw(canvas);
        canvas.restore();
        mHelper.stroke(canvas, this);
    }

    public float getRadius() {
        return mHelper.radius;
    }

    public void setRadius(float radius) {
        mHelper.radius = radius;
        invalidate();
    }

    public float getStrokeWidth() {
        return mHelper.strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mHelper.strokeWidth = strokeWidth;
        invalidate();
    }

    public int getStrokeColor() {
        return mHelper.strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        mHelper.strokeColor = strokeColor;
        invalidate();
    }
}
