package app.viewmodel;

import android.app.Application;

import d.n.a;

import io.reactivex.disposables.CompositeDisposable;

public class DisposingViewModel extends a {
    public CompositeDisposable disposables = new CompositeDisposable();

    public DisposingViewModel(Application app) {
        super(app);
    }

    /**
     * Clears and disposes the subscriptions, then sets the field to null. Nothing may add to
     * disposables after this runs.
     */
    @Override
    public void a() {
        if(!disposables.isDisposed()) {
            disposables.clear();
        }
        disposables.dispose();
        disposables = null;
    }
}
