/*
 * Makes Glide fetch URL-based images through an OkHttp client with long timeouts instead of its
 * default network loader. Glide calls registerComponents while it sets itself up, and replace
 * swaps out the existing GlideUrl-to-InputStream loader.
 */
package com.alterix.fmx.common.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ThisGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 200000 ms is 200 seconds, used both for connecting and for each read wait, so a slow
        // image host stalls a load for a long time before it fails.
        builder.connectTimeout(200000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(200000L, TimeUnit.MILLISECONDS);
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
