/*
 * Each get call returns a new TwentySixthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentySixthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentySixthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentySixthInjectorFactory(null);
  }
}
