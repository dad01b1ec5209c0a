/*
 * Shows the first-connection pages in a title-less dialog whose ViewPager gets its adapter from a
 * FirstPagePresenter built in onViewCreated, with this fragment passed as the presenter's
 * navigator. User choices reach handleAction as FirstPageAction values. Each choice either moves
 * the pager one page forward, or opens a registration web address in an external view, or starts
 * MainActivity; the last two also finish the host activity. A key listener on the root view routes
 * the Back key into the same handler. On teardown the presenter's navigator and adapter references
 * are cleared, and the ButterKnife bindings are released in onDestroyView.
 */
package com.alterix.fmx.first;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.MainActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.drm.agent.DrmAgentHost;
import app.media.util.AppUtils;
import f.h.a.first.ClickListenerHolder;
import f.h.a.first.FirstPageNavigator;
import f.h.a.first.FirstPagePresenter;
import dagger.android.support.AndroidSupportInjection;

/**
 * Fragment showing the onboarding pages on first connection
 */
public class FragmentFirstConnection extends DialogFragment implements FirstPageNavigator {

    public static final String TAG = FragmentFirstConnection.class.getSimpleName();

    /* views */
    @BindView(R.id.ViewPager)
    public ViewPager mViewPager;

    /**
     * Starts as Unbinder.EMPTY so the unbind call in onDestroyView does nothing if onCreateView
     * never bound the views; onCreateView replaces it with the real binding.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    /* Presenters */
    public ClickListenerHolder pagerPresenter;
    public DrmAgentHost presenter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        /* initialize view pager */
        FragmentActivity activity = getActivity();
        // The presenter gets this fragment as its navigator and holds the adapter. pagerPresenter
        // keeps the presenter so both teardown methods can clear its references. mViewPager is
        // already bound here because onCreateView runs before onViewCreated.
        FirstPagePresenter pp = new FirstPagePresenter(activity, this);
        pagerPresenter = pp;
        mViewPager.setAdapter(pp.adapter);
    }

    @Override
    public void onAttach(Context activity) {
        // Dependencies are injected before super.onAttach, the order dagger-android uses for
        // support fragments.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    public void handleAction(FirstPageAction action) {
        // actions are told apart by their declaration order
        switch (action.ordinal()) {
            case 0:
            case 4:
            case 5:
                // Starts MainActivity with a cross-fade and finishes the host activity, so the
                // onboarding screen is not left on the back stack.
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://signup.example/register"));
                // The launch goes through AppUtils.startActivitySafely, and the host activity is
                // finished after the attempt.
                AppUtils.startActivitySafely(getActivity(), intent);
                getActivity().finish();
                break;
            case 2:
                // This case repeats the previous one, with the same address and the same finish.
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://signup.example/register"));
                AppUtils.startActivitySafely(getActivity(), intent2);
                getActivity().finish();
                break;
            case 3:
                // Moves one page forward and stays put on the last page; the bound is the adapter's
                // page count, not the pager's child count.
                int next = mViewPager.getCurrentItem() + 1;
                // With 3 pages and page index 2 showing, next is 3, which is not below 3, so the
                // pager stays on the last page.
                if (next < mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(next);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no-title dialog style
        setStyle(STYLE_NO_TITLE, R.style.CstDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the Back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the down event triggers BACK_PRESSED, so one press fires the action once.
                // Returning true marks that key event as handled.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    handleAction(FirstPageAction.BACK_PRESSED);
                    return true;
                }
                 return false;
            }
        });
        // Binding after inflation fills mViewPager, and the returned Unbinder replaces the EMPTY
        // default.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast relies on pagerPresenter being the FirstPagePresenter set in onViewCreated. The
        // navigator null check makes this a no-op when onDestroyView has already cleared the
        // references.
        FirstPagePresenter firstPagePresenter = (FirstPagePresenter) this.pagerPresenter;
        if (firstPagePresenter.navigator != null) {
            firstPagePresenter.navigator = null;
            firstPagePresenter.adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound before the presenter references are dropped and before
        // super.onDestroyView runs.
        unbinder.unbind();

        FirstPagePresenter firstPagePresenter = (FirstPagePresenter) this.pagerPresenter;
        if (firstPagePresenter.navigator != null) {
            firstPagePresenter.navigator = null;
            firstPagePresenter.adapter = null;
        }
        super.onDestroyView();
    }
}
