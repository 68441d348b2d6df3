/*
 * Shrinks a TextView's font until its text fits the view's width minus padding. The check runs
 * after every normal draw, and the size it finds is applied through setTextSize for later draws.
 */
package lptv.view.autotextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitTextView extends TextView {
    private Paint mTextPaint;
    private float mTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }
    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shrinks the text size until the text fits the available width.
     */
    private void refitText(String text, int textWidth) {
        // getWidth() is zero before layout, so nothing is fitted until the view has a real width.
        if (text != null && textWidth > 0) {
            mTextPaint = new Paint();
            mTextPaint.set(this.getPaint());
            int targetWidth = getWidth()- this.getPaddingLeft()- this.getPaddingRight();
            float widhs[] = new float[text.length()];
            Rect rect = new Rect();
            // The first width is the ink bounds from getTextBounds, while the loop compares the
            // advance width from measureText.
            mTextPaint.getTextBounds(text, 0, text.length(), rect);

            int width = rect.width();
            mTextSize =  getTextSize();
            // The floor of 1 px ends the loop even when targetWidth is zero or negative. For
            // example, text 300 px wide at size 30 with a target of 200 drops one pixel per pass
            // until measureText gives 200 or less.
            while (width > targetWidth && mTextSize > 1) {
                mTextSize--;
                mTextPaint.setTextSize(mTextSize);
                width = (int) Math.ceil(mTextPaint.measureText(text));
            }
            // getTextSize() is in pixels, so the unit must be COMPLEX_UNIT_PX. The plain
            // setTextSize(float) would read the value as sp.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refitText(this.getText().toString(), this.getWidth());
    }

}
