/*
 * Each get call returns a new SecondInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfSecondInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfSecondInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new SecondInjectorFactory(null);
  }
}
