package app.live;

import android.app.Activity;

import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentFragment;

import app.settings.AnalyticsTracker;

import f.d.c.a.j0.a.z0;
import f.e.a.c.d_2;

/**
 * Shared base for live screens, supplying the live adapter, analytics and subscription teardown.
 */
public abstract class LiveBaseFragment extends ContentFragment implements LiveView {

    public LivePresenter presenter;

    @Override
    public ContentAdapter createAdapter() {
        return new LiveAdapter(this);
    }

    @Override
    public void H0() {
        super.H0();
        AnalyticsTracker.trackContentMenu("Live", this.pendingRequest);
    }

    /**
     * Pending presenter subscriptions are cleared before the parent teardown so no callback
     * reaches a destroyed view.
     */
    @Override
    public void u0() {
        ((LivePresenter) basePresenter).disposables.d();
        super.u0();
    }

    @Override
    public void l0(Activity activity) {
        // Called before the parent attach.
        z0.c1(this);
        super.l0(activity);
    }

    @Override
    public d_2 r() {
        return presenter;
    }
}
