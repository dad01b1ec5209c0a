/*
 * Injection provider that wraps the current class-to-provider map in a new ViewModelFactory on
 * each get call, fetching the map once per call.
 */
package app.viewmodel;

import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryProvider implements Provider {

    public final Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>> providersProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>> providersProvider) {
        this.providersProvider = providersProvider;
    }

    @Override
    public Object get() {
        return new ViewModelFactory(providersProvider.get());
    }
}
