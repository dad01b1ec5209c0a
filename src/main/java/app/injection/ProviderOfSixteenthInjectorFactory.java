/*
 * Each get call returns a new SixteenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfSixteenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfSixteenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new SixteenthInjectorFactory(null);
  }
}
