/*
 * Each get call returns a new TwentyThirdInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentyThirdInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentyThirdInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentyThirdInjectorFactory(null);
  }
}
