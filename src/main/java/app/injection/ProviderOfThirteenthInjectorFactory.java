/*
 * Each get call returns a new ThirteenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirteenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirteenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirteenthInjectorFactory(null);
  }
}
