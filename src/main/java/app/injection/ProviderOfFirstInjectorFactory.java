/*
 * Each get call returns a new FirstInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfFirstInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfFirstInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new FirstInjectorFactory(null);
  }
}
