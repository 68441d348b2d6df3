package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

/**
 * A button drawn as a plain shape that writes its word (android:contentDescription) over the shape, so
 * the user can tell what it does. The word goes and comes with the button when the code hides it or
 * swaps its shape.
 */
public class WordImageView extends ImageView {
    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, canvas);
    }

    /** Writes v's word in its middle, white edged with black, at 14sp or smaller so that it fits v's width. */
    public static void drawWord(View v, Canvas canvas) {
        if (v.getContentDescription() != null) drawWord(v, canvas, v.getContentDescription().toString());
    }

    /** Writes word in v's middle, as drawWord(v, canvas) writes v's own. */
    public static void drawWord(View v, Canvas canvas, String word) {
        PAINT.setTextAlign(Paint.Align.CENTER);
        PAINT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, v.getResources().getDisplayMetrics()));
        PAINT.setTextSize(PAINT.getTextSize() * Math.min(1f, (v.getWidth() - 4) / PAINT.measureText(word)));
        float x = v.getWidth() / 2f, y = (v.getHeight() - PAINT.ascent() - PAINT.descent()) / 2;
        PAINT.setStyle(Paint.Style.STROKE);
        PAINT.setStrokeWidth(PAINT.getTextSize() / 8);
        PAINT.setColor(0xFF000000);
        canvas.drawText(word, x, y, PAINT);
        PAINT.setStyle(Paint.Style.FILL);
        PAINT.setColor(0xFFFFFFFF);
        canvas.drawText(word, x, y, PAINT);
    }
}
