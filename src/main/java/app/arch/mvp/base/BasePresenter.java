/*
 * Implements the presenter contract with a weak reference to the view. destroy only detaches, so a
 * destroyed presenter could attach a view again.
 */
package app.arch.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Presenter base that holds its view weakly, so a view that is gone is never kept alive; the
 * reference is null while no view is attached.
 */
public class BasePresenter<V> implements ContentPresenter<V> {
    public WeakReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        // The null check makes detach repeatable, so destroy after onDestroyView does nothing
        // extra.
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    @Override
    public void destroy() {
        detachView();
    }
}
