/*
 * Provider that returns a new PakDrmRepository on every get call; no instance is cached here.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.drm.agent.DrmAgentHost;
import app.network.api.SignonService;
import app.push.mapper.LoginMapper;

import javax.inject.Provider;

public final class ContentRepositoryFactory implements Provider {
  public final Provider<SignonService> contentService;

  public final Provider<LoginMapper> analyticsSource;

  public final Provider<DrmAgentHost> cacheSource;

  public final Provider<SessionStore> configSource;

  public ContentRepositoryFactory(
      Provider<SignonService> contentService, Provider<LoginMapper> analyticsSource,
      Provider<DrmAgentHost> cacheSource, Provider<SessionStore> configSource) {
    this.contentService = contentService;
    this.analyticsSource = analyticsSource;
    this.cacheSource = cacheSource;
    this.configSource = configSource;
  }

  @Override
  public Object get() {
    // Arguments are passed in constructor order: sign-on service, login mapper, DRM agent host,
    // session store. Each comes from its provider's get at this moment, so those providers' own
    // scoping decides whether instances are shared.
    return new PakDrmRepository(contentService.get(), analyticsSource.get(), cacheSource.get(), configSource.get());
  }
}
