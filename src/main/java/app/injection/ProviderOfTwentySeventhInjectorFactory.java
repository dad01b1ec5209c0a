/*
 * Each get call returns a new TwentySeventhInjectorFactory, created as an inner instance of the
 * held AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfTwentySeventhInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfTwentySeventhInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new TwentySeventhInjectorFactory(null);
  }
}
