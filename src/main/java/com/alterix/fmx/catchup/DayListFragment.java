/*
 * Shows one catch-up channel with seven day tabs (today, yesterday, then dates back to six days
 * ago) and a list of that day's programs. setItemSelected takes a LiveContent or null as the
 * channel, and refreshChannel resets to today, clears the adapter and asks DayListPresenter for
 * that day's programs; tapping a tab goes through onClick and selectDay to load another day. The
 * host activity must implement ItemSelectionListener and extend PermissionGuardActivity, and the
 * fragment keeps itself in the activity's phoneStateListeners between onResume and onPause.
 * onDestroyView unbinds the views and disposes the presenter's pending subscription.
 */
package com.alterix.fmx.catchup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import dagger.android.support.AndroidSupportInjection;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;

import app.catchup.DayListPresenter;
import app.catchup.DayListView;
import app.catchup.mvp.ErrorDialog;
import app.catchup.mvp.ItemSelectionListener;
import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.MediaContent;
import app.settings.AnalyticsTracker;
import app.log.Logger;
import app.ui.PermissionGuardActivity;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DayListFragment extends BaseFragment implements DayListView, ItemSelectionListener {

    /**
     * Starts as Unbinder.EMPTY, whose unbind does nothing, so onDestroyView can call it even if
     * onCreateView never bound.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    @BindView(R.id.root)
    public View mRootView;

    @BindView(R.id.recycler_catchup_day_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.day_list_channel_name)
    public TextView mChannelName;

    /**
     * Order matters: index d is the tab for d days ago, which is how onCreateView labels the tabs
     * and selectDay maps them to a DayOffset.
     */
    @BindViews({
            R.id.day0, R.id.day1, R.id.day2, R.id.day3,
            R.id.day4, R.id.day5, R.id.day6
    })
    public List<TextView> mDayViewList;

    public MediaContent channel;

    public DayListAdapter adapter;

    public DayListPresenter presenter;

    public ItemSelectionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, not onCreateView, so the same adapter and its items survive view
        // recreation.
        adapter = new DayListAdapter(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_day_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        mDayViewList.get(0).setText(R.string.tx_051_today);
        mDayViewList.get(1).setText(R.string.tx_052_yesterday);
        // Tabs 2 to 6 show the date that many days back as day number and short month name.
        // Locale.UK keeps English month names whatever the device locale, and the result is
        // upper-cased.
        for (int day = 2; day < mDayViewList.size(); day++) {
            final TextView dv = mDayViewList.get(day);
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -day);
            dv.setText(
                    new SimpleDateFormat("d MMM", Locale.UK)
                            .format(c.getTime())
                            .toUpperCase(Locale.getDefault()));
        }

        // The list is given a fixed size, so content changes do not re-measure the RecyclerView.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        // cancel the presenter's pending program request
        final DayListPresenter dayListPresenter = (DayListPresenter) basePresenter;
        // The field is set to null after dispose, so a later onDestroyView does not dispose the
        // same handle again.
        final Disposable subscription = dayListPresenter.subscription;
        if (subscription != null) {
            subscription.dispose();
            dayListPresenter.subscription = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach. A host that is not an ItemSelectionListener is
        // logged and the ClassCastException is rethrown, so attaching fails.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        try {
            listener = (ItemSelectionListener) activity;
        } catch (ClassCastException e) {
            Logger.error("DayListFragment", e, "");
            throw e;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            final PermissionGuardActivity activity = (PermissionGuardActivity) getActivity();
            // The contains check stops the fragment being added twice across repeated resumes;
            // onPause removes it.
            if (!activity.phoneStateListeners.contains(this))
                activity.phoneStateListeners.add(this);
        } catch (ClassCastException e) {
            Logger.error("DayListFragment", e, "");
            throw e;
        }
    }

    @Override
    public void onPause() {
        ((PermissionGuardActivity) getActivity()).phoneStateListeners.remove(this);
        super.onPause();
    }

    @OnClick({
            R.id.day0, R.id.day1, R.id.day2, R.id.day3,
            R.id.day4, R.id.day5, R.id.day6
    })
    public void onClick(View view) {
        // Maps the tab id to how many days back it is (0 to 6); a click from any other id is
        // ignored.
        int day = -1;
        switch (view.getId()) {
            case R.id.day0: {
                day = 0;
                break;
            }
            case R.id.day1: {
                day = 1;
                break;
            }
            case R.id.day2: {
                day = 2;
                break;
            }
            case R.id.day3: {
                day = 3;
                break;
            }
            case R.id.day4: {
                day = 4;
                break;
            }
            case R.id.day5: {
                day = 5;
                break;
            }
            case R.id.day6: {
                day = 6;
                break;
            }
            default:
                return;
        }
        selectDay(day);
    }

    /**
     * Only tab day ends up selected. On a real change the list is emptied and programs load with
     * DayOffset.values()[6 - day]: day 0 uses index 6 and day 6 uses index 0. The enum therefore
     * needs at least seven constants, ordered from six days ago up to today.
     */
    public final void selectDay(int day) {
        // nothing to reload when the requested day is already selected
        boolean doViewRefresh = true;
        for (int d = 0; d < mDayViewList.size(); d++) {
            final TextView v = mDayViewList.get(d);
            if (v.isSelected() && d == day) {
                doViewRefresh = false;
                break;
            }
            v.setSelected(d == day);
        }

        if (!doViewRefresh) return;

        // On every real day change, the host listener is given the current channel with notify set
        // to false.
        listener.setItemSelected(channel, false);

        adapter.selectedPosition = 0;
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        ((DayListPresenter) basePresenter).loadDayPrograms(
                channel,
                CatchupContent.DayOffset.values()[6 - day]);
    }

    @Override
    public void setItemSelected(MediaContent media, boolean notify) {
        if (media != null && !(media instanceof LiveContent)) {
            return;
        }

        if (channel == media) {
            return;
        }

        channel = media;

        if (!isDetached() && isResumed()) {
            refreshChannel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First refresh once the views exist; a null channel at this point hides the panel.
        refreshChannel();
    }

    /**
     * selectDay(0) runs first and returns early when today is already selected; the list is then
     * always emptied. A non-null channel shows its title, loads D_0 and makes the root visible.
     * Null clears the title and sets the root to INVISIBLE, so it keeps its layout space.
     */
    public final void refreshChannel() {
        selectDay(0);
        adapter.selectedPosition = 0;
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();

        if (channel == null) {
            mChannelName.setText(null);
            mRootView.setVisibility(View.INVISIBLE);
        } else {
            mChannelName.setText(channel.title);
            ((DayListPresenter) basePresenter).loadDayPrograms(channel, CatchupContent.DayOffset.D_0);
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the content menu with the current channel, which may be null, each time the
        // fragment starts.
        AnalyticsTracker.trackContentMenu("CatchUp %Day", channel);
    }

    @Override
    public void showNetworkError() {
        // The dialog has a single OK button and no listeners. It is shown under the NETWORK_ERROR
        // tag, and the checks throw IllegalArgumentException if the title or message resource
        // resolves to empty.
        final android.content.res.Resources res = getResources();
        final String title = res.getString(R.string.th_002_network_error);
        final String message = res.getString(R.string.tp_002_msg_check_network_try_again);
        final String button = res.getString(R.string.tb_010_ok);

        if (TextUtils.isEmpty(title))
            throw new IllegalArgumentException("title must be not null");

        if (TextUtils.isEmpty(message))
            throw new IllegalArgumentException("message must be not null");

        final ErrorDialog dialog = new ErrorDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = button;
        dialog.negativeText = null;
        dialog.positiveListener = null;
        dialog.negativeListener = null;
        dialog.cancelListener = null;
        dialog.dismissListener = null;
        dialog.show(getParentFragmentManager(), ErrorDialog.DialogType.NETWORK_ERROR.toString());
    }

    @Override
    public ContentPresenter getPresenter() {
        // Returns the presenter field, while the program loads and the subscription cleanup go
        // through basePresenter cast to DayListPresenter.
        return presenter;
    }

}
