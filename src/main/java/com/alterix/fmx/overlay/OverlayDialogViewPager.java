package com.alterix.fmx.overlay;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.VerticalViewPager;
import com.alterix.fmx.highlight.HighlightListDialog;

import d.k.d.y;

import highlight.presenter.HighlightView;
import app.highlight.MenuSections;

/**
 * Dialog hosting a two-page vertical pager. It turns menu code 5 into a page scroll and forwards
 * every other code to its listener.
 */
public class OverlayDialogViewPager
        extends DialogFragment {

    public static final String TAG = OverlayDialogViewPager.class.getSimpleName();

    /******* Overlay.
     ******/
    public OverlayDialog overlayDialog;

    @BindView(R.id.pager) public VerticalViewPager mViewPager;

    /******* Highlights.
     ******/
    public HighlightListDialog highlightListDialog;

    public Unbinder unbinder = Unbinder.EMPTY;

    public MenuSections.Listener listener;

    @Override
    public void p0(
            Bundle savedInstanceState) {
        super.p0(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.OverlayDialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.vertical_viewpager_overlay, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter always reports exactly two pages; the scroll direction in
        // itemSelectedListener depends on this.
        final y pagerAdapter = new y(L()) {
            @Override
            public int c() {
                return 2;
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        // Opens on the first page.
        mViewPager.y(0, true);

        return view;
    }

    @Override
    public void u0() {
        // Child fragments are removed in one transaction before the views are unbound. Null
        // entries from the fragment list are skipped.
        final FragmentManager fragmentManager = L();
        final FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        for (Fragment fragment : fragmentManager.L()) {
            if(fragment == null) continue;
            transaction.h(fragment);
        }
        transaction.d();

        listener = null;
        overlayDialog = null;
        highlightListDialog = null;

        unbinder.unbind();

        super.u0();
    }

    public final void animateScroll(final boolean scrollUp) {

        // Animates through one page width less the leading padding. For example, a width of 1080
        // with padding 40 gives a range of 0 to 1040.
        final ValueAnimator animator = ValueAnimator.ofInt(0,
                mViewPager.getWidth()
                        - (scrollUp ? mViewPager.getPaddingLeft() : mViewPager.getPaddingRight()));
        final Animator.AnimatorListener animatorListener
                = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends the fake drag even when cancelled. The null check covers a dialog destroyed
                // while the animation runs.
                if (mViewPager != null) {
                    mViewPager.h();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mViewPager != null) {
                    mViewPager.h();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        animator.addListener(animatorListener);
        animator.setInterpolator(new AccelerateInterpolator(1.2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                final int newValue = (Integer) animation.getAnimatedValue();
                // Each frame applies only the change since the previous frame, because the drag
                // takes relative offsets. Values 0, 30, 75 give offsets 30 then 45.
                final float currentOffset = (newValue - lastValue);
                lastValue = newValue;
                if (mViewPager != null) {
                    mViewPager.i(
                            currentOffset
                                    * (scrollUp ? -1f : 1f));
                }
            }
        });
        animator.setDuration(750L);

        // The fake drag starts only when the pager is not already in one. The fields are reset so
        // the drag has a clean start point and velocity.
        if (!mViewPager.y) {

            /************
             * Start a fake drag on the pager.
             ************/
            mViewPager.N = true;
            mViewPager.setScrollState(1);
            mViewPager.D = 0.0f;
            mViewPager.F = 0.0f;
            if (mViewPager.I == null) {
                mViewPager.I = VelocityTracker.obtain();
            } else {
                mViewPager.I.clear();
            }

            final long time = SystemClock.uptimeMillis();
            // One down event seeds the velocity tracker at time zero offset, so the settle on
            // release has a baseline. The event is recycled right after use.
            final MotionEvent ev = MotionEvent.obtain(time, time, 0, 0.0f, 0.0f, 0);
            mViewPager.I.addMovement(ev);
            ev.recycle();
            mViewPager.O = time;
        }
        animator.start();
    }

    public final MenuSections.Listener itemSelectedListener = it -> {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.HIGHLIGHT;
        switch(it) {
            case 5: {
                // Scrolls up unless the pager is already on the last page, so code 5 toggles
                // between the two pages.
                animateScroll(mViewPager.getCurrentItem() != mViewPager.getAdapter().c() - 1);
                break;
            }
            default: {
                selectItem(it);
                break;
            }
        }
    };

    public final void selectItem(
            int section) {
        if (listener == null) {
            return;
        }
        // The dialog is dismissed before the listener runs, so the chosen section opens without
        // the overlay.
        e1();
        listener.onItemSelected(section);
    }

    public final HighlightView.Callback highlightChangeListener = new HighlightView.Callback() {
        @Override
        public void onHighlightChanged(boolean isEnable) {
            final OverlayDialog dialog = overlayDialog;
            if (dialog != null) {
                // The 200 ms delay gives the overlay time before it fades its progress bar. The
                // dialog is captured first because the field can be nulled in u0().
                new Handler().postDelayed(() -> dialog.animateProgressBar(isEnable), 200L);
            }
            if (highlightListDialog != null) {
                mViewPager.setEnableHighlight(isEnable);
            }
        }
    };
}
