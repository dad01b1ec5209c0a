/*
 * Each get call returns a new SixthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfSixthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfSixthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new SixthInjectorFactory(null);
  }
}
