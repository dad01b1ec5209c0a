/*
 * Each get call returns a new NineteenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfNineteenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfNineteenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new NineteenthInjectorFactory(null);
  }
}
