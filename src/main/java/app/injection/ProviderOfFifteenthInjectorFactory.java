/*
 * Each get call returns a new FifteenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfFifteenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfFifteenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new FifteenthInjectorFactory(null);
  }
}
