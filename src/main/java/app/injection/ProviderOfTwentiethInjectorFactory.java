/*
 * Each get call returns a new TwentiethInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentiethInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentiethInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentiethInjectorFactory(null);
  }
}
