/*
 * Each get call returns a new NinthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfNinthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfNinthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new NinthInjectorFactory(null);
  }
}
