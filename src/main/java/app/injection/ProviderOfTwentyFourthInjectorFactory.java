/*
 * Each get call returns a new TwentyFourthInjectorFactory, created as an inner instance of the
 * held AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentyFourthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentyFourthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentyFourthInjectorFactory(null);
  }
}
