/*
 * Each get call returns a new FifthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfFifthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfFifthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new FifthInjectorFactory(null);
  }
}
