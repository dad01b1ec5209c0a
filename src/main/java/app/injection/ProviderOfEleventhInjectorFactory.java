/*
 * Each get call returns a new EleventhInjectorFactory, created as an inner instance of the held
 * AppComponent with a null argument.
 */
package app.injection;

import javax.inject.Provider;

public class ProviderOfEleventhInjectorFactory implements Provider<Object> {
  public final AppComponent appComponent;

  public ProviderOfEleventhInjectorFactory(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return appComponent.new EleventhInjectorFactory(null);
  }
}
