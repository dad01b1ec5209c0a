/*
 * Ties one presenter to the fragment's whole life and attaches it once per created view. A
 * fragment whose view is destroyed and rebuilt attaches the same presenter again. Subclasses
 * supply the presenter and must implement V themselves.
 */
package app.arch.mvp.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that takes its presenter from getPresenter() when it is created, attaches itself
 * as the presenter's view once its view exists, detaches when the view goes and destroys the
 * presenter with the fragment.
 */
public abstract class BaseFragment<V extends BaseView, P extends ContentPresenter<V>> extends Fragment
        implements BaseView {
    public P basePresenter;

    public abstract P getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePresenter = getPresenter();
        if (basePresenter == null) {
            // Failing here keeps later callbacks from dereferencing a null basePresenter without a
            // check.
            throw new NullPointerException("Presenter returned from getPresenter() is null in " + this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast to V is erased, so a subclass that is not a V only fails where the presenter
        // uses it as one.
        basePresenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        basePresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        basePresenter.destroy();
    }
}
