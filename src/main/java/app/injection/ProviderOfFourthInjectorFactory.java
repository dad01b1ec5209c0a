/*
 * Each get call returns a new FourthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfFourthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfFourthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new FourthInjectorFactory(null);
  }
}
