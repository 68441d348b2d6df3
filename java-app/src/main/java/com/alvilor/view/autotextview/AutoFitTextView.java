/*
 * TextView that, on every draw, shrinks its text size one pixel at a time until the text fits
 * between its left and right padding. onDraw hands the current text to refitText, which measures
 * with a private copy of the view's paint and then applies the final size in pixels. The size only
 * goes down from the current value, so shorter text later does not grow back.
 */
package com.alvilor.view.autotextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 动态调整TextView字体大小以填充宽度
 *
 */
public class AutoFitTextView extends TextView {

    /**
     * Working copy of the view's paint, replaced on each refit so trial sizes are set on the copy
     * and not on the paint used for drawing.
     */
    private Paint mTextPaint;

    /**
     * Trial text size in pixels; after a refit it holds the size that was applied.
     */
    private float mTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 调整字体大小以适应宽度
     */
    private void refitText(String text, int textWidth) {
        // Null text or a non-positive width skips fitting; the width only gates this check, while
        // the fit itself uses getWidth() minus padding.
        if (text == null) {
            return;
        }
        if (textWidth <= 0) {
            return;
        }

        mTextPaint = new Paint();
        mTextPaint.set(this.getPaint());

        int targetWidth = getWidth() - this.getPaddingLeft()
                - this.getPaddingRight();

        // Buffer for per-character advances, one slot per char of the text, refilled on each pass.
        float[] w = new float[text.length()];
        Rect bounds = new Rect();
        // The first measure uses tight glyph bounds at the current size; later passes use summed
        // advance widths, which can differ slightly.
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        int t = bounds.width();
        mTextSize = getTextSize();
        // Example: bounds width 300, target 250, size 40 px: the size drops to 39, 38 and so on
        // until the summed widths are at most 250 or the size reaches 1.
        while (t > targetWidth && mTextSize > 1) {
            mTextSize--;
            mTextPaint.setTextSize(mTextSize);
            // getTextWidths returns the character count, so sum the widths it fills in
            mTextPaint.getTextWidths(text, w);
            float sum = 0;
            for (float f : w) {
                sum += f;
            }
            t = (int) sum;
        }
        // Applied in raw pixels because mTextSize started from getTextSize(), which is in pixels;
        // it is applied even when unchanged.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = this.getText().toString();
        int textWidth = getWidth();
        // Refit runs after the superclass has drawn, so a new size shows on a later draw.
        refitText(text, textWidth);
    }

}
