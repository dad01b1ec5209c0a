/*
 * Factory that androidx's ViewModelProvider uses to build view models from an injected map of view
 * model classes to providers.
 */
package app.viewmodel;

import javax.inject.Provider;

import java.util.Map;

public class ViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {

    public final Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> viewModelProviders;

    public ViewModelFactory(Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> vl) {
        Provider<androidx.lifecycle.ViewModel> creator = viewModelProviders.get(vl);
        if (creator == null) {
            // With no exact key, take the first entry whose key is the requested class or a
            // subclass of it; if several match, map iteration order decides. Example: asking for
            // DisposingViewModel with only MainViewModel registered yields a new MainViewModel.
            for (Map.Entry<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> entry : viewModelProviders.entrySet()) {
                if (vl.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
            if (creator == null) {
                throw new IllegalArgumentException("unknown model class " + vl);
            }
        }
        try {
            // Unchecked cast; each call runs the provider again.
            return (T) creator.get();
        } catch (Exception e) {
            throw e;
        }
    }
}
