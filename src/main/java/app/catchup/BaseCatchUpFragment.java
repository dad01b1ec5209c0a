package app.catchup;

import android.app.Activity;

import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentFragment;

import app.settings.AnalyticsTracker;

import f.d.c.a.j0.a.z0;

public abstract class BaseCatchUpFragment extends ContentFragment implements CatchUpView {
    public CatchUpPresenter presenter;

    @Override public ContentAdapter createAdapter() {
        return new CatchUpAdapter(this);
    }

    @Override public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so the presenter is set before any base-class setup
        // reads it.
        z0.c1(this);
        super.onAttach(activity);
    }

    @Override public void H0() {
        super.H0();
        AnalyticsTracker.trackContentMenu("CatchUp", pendingRequest);
    }

    @Override public f.e.a.c.d_2 r() {
        return presenter;
    }

    /**
     * Pending catch-up requests are dropped before the base teardown runs.
     */
    @Override public void u0() {
        ((CatchUpPresenter) basePresenter).disposables.d();
        super.u0();
    }
}
