/*
 * Makes Glide images circular; transform only defers to CircleCrop, so the output is exactly what
 * CircleCrop produces.
 */
package com.pc.chbase.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops the image to a circle. */
public class GlideCircleTransform extends CircleCrop {
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return super.transform(pool, toTransform, outWidth, outHeight);
    }
}
