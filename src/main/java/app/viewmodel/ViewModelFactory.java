package app.viewmodel;

import i.a.a;

import java.util.Map;

public class ViewModelFactory implements d.n.x.b {

    public final Map<Class<? extends d.n.w>, a<d.n.w>> viewModelProviders;

    public ViewModelFactory(Map<Class<? extends d.n.w>, a<d.n.w>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public <T extends d.n.w> T a(Class<T> vl) {
        // An exact class match wins. Otherwise the first registered subclass is used, so with
        // several subclasses the result depends on the map's iteration order.
        a<d.n.w> creator = viewModelProviders.get(vl);
        if (creator == null) {
            for (Map.Entry<Class<? extends d.n.w>, a<d.n.w>> entry : viewModelProviders.entrySet()) {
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
            return (T) creator.get();
        } catch (Exception e) {
            throw e;
        }
    }
}
