package app.di.provider;

import app.network.api.VideoAdsService;
import f.d.c.a.j0.a.z0;
import javax.inject.Provider;
import k.e0;
import n.m0.a.h_2;
import n.n0.a.a;

public final class VideoAdsServiceProvider implements Provider {
  public final Provider<e0> provider;
  public final Provider<h_2> converterFactory;
  public final Provider<a> callAdapterFactory;

  public VideoAdsServiceProvider(
      Provider<e0> provider,
      Provider<h_2> converterFactory,
      Provider<a> callAdapterFactory) {
    this.provider = provider;
    this.converterFactory = converterFactory;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Object get() {
    VideoAdsService provided = z0.D(VideoAdsService.class, "http://203.0.113.1:8080/videoads/", provider.get(),
        converterFactory.get(), callAdapterFactory.get());
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
