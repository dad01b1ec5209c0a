package com.alterix.fmx.common.util;

import android.content.Context;

import f.c.a.Glide;
import f.c.a.Registry;
import f.c.a.p.v.GlideUrl;
import f.c.a.r.a;

import f.c.a.o.a.OkHttpUrlLoader;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import k.OkHttpClient;

public class ThisGlideModule extends a {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts are 200000 ms, so a stalled image request can hold a connection for over
        // three minutes before failing.
        builder.connectTimeout(200000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(200000L, TimeUnit.MILLISECONDS);
        // Glide URL loads are routed through this OkHttp client instead of the default fetcher.
        registry.i(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
