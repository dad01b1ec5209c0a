/*
 * Each get call returns a new SeventeenthInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfSeventeenthInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfSeventeenthInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new SeventeenthInjectorFactory(null);
  }
}
