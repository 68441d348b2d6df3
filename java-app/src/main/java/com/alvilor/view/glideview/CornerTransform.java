/*
 * Glide bitmap transformation with selectable rounded corners. transform paints the source through
 * a clamped bitmap shader, first as one rounded rectangle and then as square patches over the
 * flagged corners. updateDiskCacheKey folds the same settings into the cache key.
 */
package com.alvilor.view.glideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the image's corners by radius px, keeping square the corners passed as true to setExceptCorner. */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    private boolean leftTop, leftBottom, rightTop, rightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * Call this before the transformation runs, because transform and updateDiskCacheKey both read
     * these flags.
     */
    public void setExceptCorner(boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // The paint carries the shader, so each square redraws that corner's own source pixels
        // over the arc. For w 100 and radius 10, rightTop covers x 90-100 and y 0-10.
        if (leftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (leftBottom) canvas.drawRect(0, h - radius, radius, h, paint);
        if (rightTop) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint);
        return out;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius and all four flags are in the key, so images cached with other corner
        // settings are not reused.
        messageDigest.update(("CornerTransform" + radius + leftTop + leftBottom + rightTop + rightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
