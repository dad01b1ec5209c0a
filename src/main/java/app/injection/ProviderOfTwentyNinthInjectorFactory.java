/*
 * Each get call returns a new TwentyNinthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentyNinthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentyNinthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentyNinthInjectorFactory(null);
  }
}
