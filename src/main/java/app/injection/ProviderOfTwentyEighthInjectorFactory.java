/*
 * Each get call returns a new TwentyEighthInjectorFactory, created as an inner instance of the
 * held AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentyEighthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentyEighthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentyEighthInjectorFactory(null);
  }
}
