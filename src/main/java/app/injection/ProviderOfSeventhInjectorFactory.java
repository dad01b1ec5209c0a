/*
 * Each get call returns a new SeventhInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfSeventhInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfSeventhInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new SeventhInjectorFactory(null);
  }
}
