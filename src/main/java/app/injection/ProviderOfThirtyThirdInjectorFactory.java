/*
 * Each get call returns a new ThirtyThirdInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirtyThirdInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirtyThirdInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirtyThirdInjectorFactory(null);
  }
}
