/*
 * Each get call returns a new FourteenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfFourteenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfFourteenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new FourteenthInjectorFactory(null);
  }
}
