/*
 * Each get call returns a new EighteenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfEighteenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfEighteenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new EighteenthInjectorFactory(null);
  }
}
