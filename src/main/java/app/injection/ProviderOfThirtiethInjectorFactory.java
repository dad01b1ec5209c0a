/*
 * Each get call returns a new ThirtiethInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfThirtiethInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfThirtiethInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new ThirtiethInjectorFactory(null);
  }
}
