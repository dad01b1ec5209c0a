/*
 * Base on-demand fragment that wires the shared content fragment to this package's adapter and
 * presenter. It records an analytics event on each start and clears the presenter's subscriptions
 * when its view goes away.
 */
package app.ondemand;

import android.app.Activity;

import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentFragment;

import app.settings.AnalyticsTracker;
import app.arch.mvp.base.ContentPresenter;
import dagger.android.support.AndroidSupportInjection;

public abstract class OnDemandBaseFragment extends ContentFragment implements OnDemandView {

    public OnDemandPresenter presenter;

    @Override
    public ContentAdapter createAdapter() {
        return new OnDemandAdapter(this);
    }

    @Override
    public ContentPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so presenter is already set when the base attach
        // logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackContentMenu("OnDemand", pendingRequest);
    }

    /**
     * Clears the presenter's pending loads before the view is torn down, so results arriving later
     * are not submitted to it.
     */
    @Override
    public void onDestroyView() {
        ((OnDemandPresenter) basePresenter).disposables.clear();
        super.onDestroyView();
    }

}
