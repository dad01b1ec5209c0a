/*
 * Each get call returns a new ThirtyFourthInjectorFactory, created as an inner instance of the
 * held AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirtyFourthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirtyFourthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirtyFourthInjectorFactory(null);
  }
}
