/*
 * Shared base for live screens. It wires the live adapter and the injected presenter into
 * ContentFragment, reports the live menu to analytics on start, and cancels the presenter's
 * pending requests when the view is destroyed.
 */
package app.live;

import android.app.Activity;

import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentFragment;

import app.settings.AnalyticsTracker;

import dagger.android.support.AndroidSupportInjection;
import app.arch.mvp.base.ContentPresenter;

public abstract class LiveBaseFragment extends ContentFragment implements LiveView {

    public LivePresenter presenter;

    @Override
    public ContentAdapter createAdapter() {
        return new LiveAdapter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackContentMenu("Live", this.pendingRequest);
    }

    @Override
    public void onDestroyView() {
        ((LivePresenter) basePresenter).disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so the presenter field is filled before the base
        // class's attach logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public ContentPresenter getPresenter() {
        return presenter;
    }
}
