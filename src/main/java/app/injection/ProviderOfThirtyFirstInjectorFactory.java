/*
 * Each get call returns a new ThirtyFirstInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirtyFirstInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirtyFirstInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirtyFirstInjectorFactory(null);
  }
}
