/*
 * Draws the image through RCHelper: the picture is clipped to the rounded rect, and the stroke is
 * painted over it afterwards. Each setter writes the helper field and asks for a redraw.
 */
package com.dorrenor.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with rounded corners and an optional stroke. */
public class RCImageView extends AppCompatImageView {
    private final RCHelper mHelper = new RCHelper();

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore limit the clip to the image, so the stroke drawn afterwards is not cut
        // by the path. The background is painted before onDraw, so it is outside this clip.
        canvas.save();
        mHelper.clip(canvas, this);
        super.onDraw(canvas);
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
