/*
 * Hosts a two-page vertical pager dialog: page 0 is the OverlayDialog menu and page 1 the
 * HighlightListDialog. Both pages report through itemSelectedListener. For section code 5 it
 * scrolls between the pages; for any other code it dismisses the dialog and forwards the code to
 * listener. The highlights page also reports through highlightChangeListener, which starts the
 * menu page's progress-bar animation and sets the pager's highlight state once content loads.
 * Scrolling is a fake drag driven by a ValueAnimator, so it goes through the pager's own paging
 * logic.
 */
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

import androidx.fragment.app.FragmentPagerAdapter;

import highlight.presenter.HighlightView;
import app.highlight.MenuSections;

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

    /**
     * Receives the section codes; while it is null, selections are ignored and the dialog stays
     * open.
     */
    public MenuSections.Listener listener;

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.OverlayDialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.vertical_viewpager_overlay, container, false);
        unbinder = ButterKnife.bind(this, view);

        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so the fields and listeners below are set only when a page is created.
        final FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Page 0 is the overlay menu, page 1 the highlights; both report to this dialog.
                if (position == 0) {
                    overlayDialog = new OverlayDialog();
                    overlayDialog.listener = itemSelectedListener;
                    return overlayDialog;
                }
                highlightListDialog = new HighlightListDialog();
                highlightListDialog.listener = highlightChangeListener;
                highlightListDialog.navigationListener = itemSelectedListener;
                return highlightListDialog;
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0, true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the child fragments so the pages are not kept for a later view;
        // commitAllowingStateLoss lets this run after the state has been saved.
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if(fragment == null) continue;
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();

        listener = null;
        overlayDialog = null;
        highlightListDialog = null;

        unbinder.unbind();

        super.onDestroyView();
    }

    public final void animateScroll(final boolean scrollUp) {

        // Animates from 0 to the pager width minus one side's padding: with a width of 1080 and a
        // left padding of 40, a scroll up covers 1040 pixels.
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
                // while the animation runs, the drag check an overlapping scroll that ended it.
                if (mViewPager != null && mViewPager.isFakeDragging()) {
                    mViewPager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mViewPager != null && mViewPager.isFakeDragging()) {
                    mViewPager.endFakeDrag();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        animator.addListener(animatorListener);
        animator.setInterpolator(new AccelerateInterpolator(1.2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Previous animated value, so each update drags only by the change: values 0, 100 and
            // 250 give drags of 100 and 150, which sum to the full distance.
            public int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                final int newValue = (Integer) animation.getAnimatedValue();
                final float currentOffset = (newValue - lastValue);
                lastValue = newValue;
                if (mViewPager != null && mViewPager.isFakeDragging()) {
                    // Negated for scrollUp, so a scroll up drags by negative offsets.
                    mViewPager.fakeDragBy(
                            currentOffset
                                    * (scrollUp ? -1f : 1f));
                }
            }
        });
        // Runs 750 ms on an accelerating curve, so the drag starts slowly and speeds up.
        animator.setDuration(750L);

        // If a drag is already running, this scroll reuses it instead of beginning a second one.
        if (!mViewPager.isFakeDragging()) {

            /************
             * Start a fake drag on the pager.
             ************/
            mViewPager.beginFakeDrag();
        }
        animator.start();
    }

    public final MenuSections.Listener itemSelectedListener = it -> {
        MenuSections.Listener.Section section = MenuSections.Listener.Section.HIGHLIGHT;
        switch(it) {
            case 5: {
                // Code 5 scrolls instead of closing: with two pages, scrollUp is true on page 0
                // and false on page 1.
                animateScroll(mViewPager.getCurrentItem() != mViewPager.getAdapter().getCount() - 1);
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
        // The dialog is dismissed before the listener is called, so the listener runs with the
        // overlay already closing.
        dismiss();
        listener.onItemSelected(section);
    }

    /**
     * What the highlights page reports: whether it has content, and a tapped highlight.
     */
    public interface HighlightCallback extends HighlightView.Callback {
        void onContentLoaded(boolean isEnable);

        void onHighlightClicked();
    }

    public final HighlightCallback highlightChangeListener = new HighlightCallback() {
        @Override
        public void onContentLoaded(boolean isEnable) {
            // Copied to a local so the delayed call still has the dialog if the field is cleared
            // in onDestroyView within the 200 ms.
            final OverlayDialog dialog = overlayDialog;
            if (dialog != null) {
                // new Handler() binds to the calling thread's looper, so this callback must arrive
                // on a thread that has one.
                new Handler().postDelayed(() -> dialog.animateProgressBar(isEnable), 200L);
            }
            // The pager's highlight state changes only once the highlights page has been created.
            if (highlightListDialog != null) {
                mViewPager.setEnableHighlight(isEnable);
            }
        }

        @Override
        public void onHighlightClicked() {
            // A tapped highlight opens in the main screen, so the overlay goes.
            dismiss();
        }
    };
}
