/*
 * attachView and detachView pair once per shown view; destroy ends the presenter.
 */
package app.arch.mvp.base;

/**
 * A presenter that a view attaches to while it is shown and detaches from when it goes.
 */
public interface ContentPresenter<V> {
    void attachView(V view);

    void detachView();

    void destroy();
}
