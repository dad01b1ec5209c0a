/*
 * Each get call returns a new TwentyFifthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentyFifthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentyFifthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentyFifthInjectorFactory(null);
  }
}
