/*
 * Base view model that owns one CompositeDisposable for subclasses to add subscriptions to, and
 * tears it down when the lifecycle clears the model.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class DisposingViewModel extends AndroidViewModel {
    public CompositeDisposable disposables = new CompositeDisposable();

    public DisposingViewModel(Application app) {
        super(app);
    }

    @Override
    public void onCleared() {
        // clear disposes every held subscription, dispose then marks the container itself
        // finished, and nulling the field releases it.
        if(!disposables.isDisposed()) {
            disposables.clear();
        }
        disposables.dispose();
        disposables = null;
    }
}
