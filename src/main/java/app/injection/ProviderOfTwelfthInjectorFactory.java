/*
 * Each get call returns a new TwelfthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwelfthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwelfthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwelfthInjectorFactory(null);
  }
}
