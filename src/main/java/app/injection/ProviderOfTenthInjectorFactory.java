/*
 * Each get call returns a new TenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TenthInjectorFactory(null);
  }
}
