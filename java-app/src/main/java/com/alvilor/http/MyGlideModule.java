/*
 * Makes Glide fetch URL images as streams through one OkHttp client, which uses the hostname
 * verifier from SSLSocketClient and fixed timeouts, instead of Glide's default network loader.
 */
package com.alvilor.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Glide's annotation processor finds this class, and Glide calls registerComponents while it
 * initializes.
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // No sslSocketFactory is set, so OkHttp checks server certificates with the platform's
        // trusted ones.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier()); //为Httpclient设置hostHameVerifier
        // A connection may take 10 seconds; each read or write may then wait 60 seconds.
        OkHttpClient client = builder.connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();
        // Replace, not append, so this client serves every GlideUrl-to-stream load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
