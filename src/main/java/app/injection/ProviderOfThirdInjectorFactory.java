/*
 * Each get call returns a new ThirdInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirdInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirdInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirdInjectorFactory(null);
  }
}
