/*
 * Shared base for catch-up grid screens: each is injected on attach, builds a CatchUpAdapter bound
 * to itself as view, exposes the injected CatchUpPresenter to the content framework, reports the
 * menu visit on start, and clears the presenter's subscriptions when its view is destroyed.
 */
package app.catchup;

import android.app.Activity;

import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentFragment;

import app.settings.AnalyticsTracker;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseCatchUpFragment extends ContentFragment implements CatchUpView {
    public CatchUpPresenter presenter;

    @Override public ContentAdapter createAdapter() {
        return new CatchUpAdapter(this);
    }

    @Override public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so presenter is already set when the parent's
        // attach logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override public void onStart() {
        super.onStart();
        AnalyticsTracker.trackContentMenu("CatchUp", pendingRequest);
    }

    @Override public app.arch.mvp.base.ContentPresenter getPresenter() {
        return presenter;
    }

    @Override public void onDestroyView() {
        ((CatchUpPresenter) basePresenter).disposables.clear();
        super.onDestroyView();
    }
}
