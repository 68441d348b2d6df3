/*
 * A horizontal bar holding a double value clamped to -12..12. Each touch maps its x position to a
 * whole step and passes it through setProgress, which redraws the bar and notifies the listener. A
 * gesture calls onProgressBefore on down and onProgressAfter on up, around those changes.
 */
package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A tone bar from -12 to 12: setProgress moves it and tells the listener; a drag is wrapped in before/after calls. */
public class CustomSeekBar extends View {
    public interface OnSeekBarChangeListener {
        void onProgressChanged(CustomSeekBar seekBar, double progress);

        void onProgressBefore();

        void onProgressAfter();
    }

    private static final int MIN = -12, MAX = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekBarChangeListener listener;
    private double progress;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        // Clamps out-of-range input, e.g. 15 becomes 12 and -20 becomes -12.
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
        // Fires on every call, even when the value is unchanged.
        if (listener != null) listener.onProgressChanged(this, this.progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (listener != null && e.getAction() == MotionEvent.ACTION_DOWN) listener.onProgressBefore();
        // e.g. width 240 and x 60 give -12 + 24*60/240 = -6; max(1, width) avoids dividing by zero
        // before layout.
        setProgress(Math.round(MIN + (MAX - MIN) * e.getX() / Math.max(1, getWidth())));
        // MOVE and CANCEL events call neither hook.
        if (listener != null && e.getAction() == MotionEvent.ACTION_UP) listener.onProgressAfter();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the inverse of the touch mapping, so progress 0 lands in the middle of the
        // width.
        float y = getHeight() / 2f, x = (float) ((progress - MIN) / (MAX - MIN) * getWidth());
        paint.setColor(0xff888888);
        canvas.drawRect(0, y - 2, getWidth(), y + 2, paint);
        paint.setColor(0xffffffff);
        // The radius equals half the height, so the knob spans the full height of the view.
        canvas.drawCircle(x, y, y, paint);
    }
}
