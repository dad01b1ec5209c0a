/*
 * Each get call returns a new ThirtySecondInjectorFactory, created as an inner instance of the
 * held AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirtySecondInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirtySecondInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirtySecondInjectorFactory(null);
  }
}
