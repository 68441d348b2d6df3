/*
 * Glide configuration module that sets the default decode format to ARGB_8888 and picks a disk
 * cache depending on whether FileControl reports an SD card.
 */
package com.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 解码格式优先使用 ARGB_8888
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        // 磁盘缓存配置
        if (!FileControl.sdCardExist()) {
            String diskCachePath = context.getCacheDir().getAbsolutePath();
            // With no SD card, the cache lives in the app cache directory, capped at whatever
            // FileControl.getRomAvailableSize returns.
            int diskCacheSize = FileControl.getRomAvailableSize();
            builder.setDiskCache(new DiskLruCacheFactory(diskCachePath, diskCacheSize));
        } else {
            // With an SD card present, the cache uses the internal "glide_cache" folder capped at
            // 200 × 1024 × 1024 = 209,715,200 bytes.
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_cache", 200 * 1024 * 1024));
        }
    }

    /**
     * Left empty, so Glide's default registry components are used unchanged.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
