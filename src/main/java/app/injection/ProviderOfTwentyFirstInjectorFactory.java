/*
 * Each get call returns a new TwentyFirstInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentyFirstInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentyFirstInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentyFirstInjectorFactory(null);
  }
}
