/*
 * Each get call returns a new EighthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfEighthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfEighthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new EighthInjectorFactory(null);
  }
}
