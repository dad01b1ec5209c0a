/*
 * Supplies RxJava2CallAdapterFactory.create(), which lets Retrofit service methods return RxJava 2
 * types such as Single; each get makes a new factory.
 */
package app.di.provider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitCallAdapterProvider implements Provider {
    @Override
    public Object get() {
        retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory adapter = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
        Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }

    /**
     * Shared stateless instance, created when the holder class is first initialized.
     */
    public static final class InstanceHolder {
        public static final RetrofitCallAdapterProvider INSTANCE = new RetrofitCallAdapterProvider();
    }
}
