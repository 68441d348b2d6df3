package com.alvilor.view.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shared loader of remote images into image views (through Glide).
 */
public class ImageLoader {
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void displayImage(String uri, ImageView imageView) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
