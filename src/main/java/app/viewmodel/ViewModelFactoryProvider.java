package app.viewmodel;

import i.a.a;

import java.util.Map;

public final class ViewModelFactoryProvider implements a {

    public final a<Map<Class<? extends d.n.w>, a<d.n.w>>> providersProvider;

    public ViewModelFactoryProvider(a<Map<Class<? extends d.n.w>, a<d.n.w>>> providersProvider) {
        this.providersProvider = providersProvider;
    }

    @Override
    public Object get() {
        // Reads the map once per call, so each factory keeps the map it was created with.
        return new ViewModelFactory(providersProvider.get());
    }
}
