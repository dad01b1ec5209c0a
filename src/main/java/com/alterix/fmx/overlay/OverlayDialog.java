/*
 * Shows the overlay menu page: the current time and date, five section buttons, and a highlight
 * button that starts hidden behind a progress bar. Each click becomes an integer section code
 * passed to listener through dispatchSelection. The clock is refreshed by a TimeTickPresenter
 * created in onCreateView. Its TIME_TICK receiver is registered in onResume and unregistered in
 * onStop, and its registered flag keeps the two calls paired. animateProgressBar fades the
 * progress bar out and hands the fade-in and the showHighlight flag to a
 * HighlightAnimationListener.
 */
package com.alterix.fmx.overlay;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import app.highlight.ContentMarker;
import app.highlight.HighlightAnimationListener;
import app.highlight.MenuSections;
import app.highlight.TimeTickPresenter;
import f.d.c.a.j0.a.z0;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OverlayDialog
        extends Fragment
        implements MenuSections {

    public static final String TAG = OverlayDialog.class.getSimpleName();

    @BindView(R.id.Overlay_Index01) public TextView mTime;

    @BindView(R.id.Overlay_Index02) public TextView mDate;

    @BindView(R.id.highlight_button) public View mHighlightBtn;

    @BindView(R.id.progress_bar) public ProgressBar mProgressBar;

    /**
     * Starts as Unbinder.EMPTY so onDestroyView can call unbind even when onCreateView never bound
     * views.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    public ContentMarker presenter;

    /**
     * Set by the owner after construction and cleared in onDestroyView, after which clicks are
     * ignored.
     */
    public Listener listener;

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.cstdialog_overlay, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A new presenter is made for each created view and is given this fragment.
        presenter = new TimeTickPresenter(getActivity(), this);

        // Filled at once so the clock does not stay blank until the first time-tick broadcast.
        updateTimeAndDate();

        // The highlight button stays invisible until animateProgressBar runs.
        mProgressBar.setVisibility(View.VISIBLE);
        mHighlightBtn.setVisibility(View.INVISIBLE);

        return view;
    }

    @OnClick public void onClickOnDemand() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.ON_DEMAND;
        dispatchSelection(0);
    }

    @OnClick public void onClickLiveTv() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.LIVE_TV;
        dispatchSelection(1);
    }

    @OnClick public void onClickCatchUp() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.CATCH_UP;
        dispatchSelection(2);
    }

    @OnClick public void onClickGuide() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.GUIDE;
        dispatchSelection(3);
    }

    @OnClick public void onClickHighlightMenu() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.HIGHLIGHT;
        // Codes do not follow button order: preferences sends 4 and highlight sends 5, the code
        // OverlayDialogViewPager treats as a scroll request.
        dispatchSelection(5);
    }

    @OnClick public void onClickPreferences() {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.PREFERENCES;
        dispatchSelection(4);
    }

    public final void dispatchSelection(int section) {
        if (listener == null) {
            return;
        }
        listener.onItemSelected(section);
    }

    /**
     * Time uses "HH:mm" in the device locale, so 9:05 pm shows as 21:05; the same instant goes to
     * z0.formatDate with the date pattern.
     */
    public void updateTimeAndDate() {
        // Update current time
        final long now = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        mTime.setText(timeFormat.format(calendar.getTime()));
        mDate.setText(z0.formatDate(now, "EEEE, dd, MMM, yyyy"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast relies on onCreateView having stored a TimeTickPresenter, and onResume runs
        // after onCreateView.
        TimeTickPresenter timeTickPresenter = (TimeTickPresenter) presenter;
        // The flag stops a second onResume without an onStop from registering the same receiver
        // twice.
        if (!timeTickPresenter.registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            timeTickPresenter.context.registerReceiver(timeTickPresenter.timeTickReceiver, filter);
            timeTickPresenter.registered = true;
        }
    }

    @Override
    public void onStop() {
        TimeTickPresenter timeTickPresenter = (TimeTickPresenter) presenter;
        if (timeTickPresenter.registered) {
            timeTickPresenter.context.unregisterReceiver(timeTickPresenter.timeTickReceiver);
            timeTickPresenter.registered = false;
        }
        // Disposables are disposed on every stop, even when the receiver was not registered.
        timeTickPresenter.disposables.dispose();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clearing listener makes dispatchSelection a no-op for any click handled after the view
        // is gone.
        listener = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    public void animateProgressBar(boolean showHighlight) {
        final AlphaAnimation fadeInAnimation, fadeOutAnimation;
        // Both fades last 200 ms; the fade-in is not started here but passed to the listener of
        // the fade-out.
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(200L);

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(200L);

        fadeOutAnimation.setAnimationListener(new HighlightAnimationListener(this, showHighlight, fadeInAnimation));
        // mProgressBar is null after unbind, which can happen when the delayed call from
        // OverlayDialogViewPager arrives after the view is destroyed.
        if (mProgressBar != null) {
            mProgressBar.startAnimation(fadeOutAnimation);
        }
    }
}
