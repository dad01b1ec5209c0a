/*
 * Each get call returns a new TwentySecondInjectorFactory, created as an inner instance of the
 * held AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentySecondInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentySecondInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentySecondInjectorFactory(null);
  }
}
