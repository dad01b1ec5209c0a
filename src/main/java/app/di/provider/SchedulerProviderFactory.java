package app.di.provider;

import f.d.c.a.j0.a.z0;
import javax.inject.Provider;

public final class SchedulerProviderFactory implements Provider {

  public final static class SingletonHolder {
    public final static SchedulerProviderFactory instance = new SchedulerProviderFactory();
  }

  @Override
  public Object get() {
    IoSchedulerProvider provided = new IoSchedulerProvider();
    z0.M(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
