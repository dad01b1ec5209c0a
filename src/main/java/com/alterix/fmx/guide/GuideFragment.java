/*
 * Shows a programme guide made of a group button, a date button and an EPG grid, with data
 * supplied through a GuidePresenter. After the activity is created, it loads category groups for
 * the StreamInfo passed in the arguments. displayMap stores the groups and fetches the first
 * group's guide, showItems fills the grid with channels and requests each channel's events, and
 * showItemsPair puts each result into its channel's row. Group and date choices clear the grid and
 * reload through the presenter. showDetail and showEmpty pass selected content to the host
 * activity's ItemSelectionListener, while setState maps presenter states to a loading dialog or to
 * error dialogs.
 */
package com.alterix.fmx.guide;

import dagger.android.support.AndroidSupportInjection;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.MainActivity;
import com.alterix.fmx.common.view.CstDialogLoading;
import com.alterix.fmx.guide.view.CalendarDialog;
import com.alterix.fmx.guide.view.EPG;

import app.usecase.ProfileUseCase;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import androidx.core.util.Pair;
import app.log.Logger;
import app.catchup.mvp.ErrorDialog;
import app.catchup.mvp.ItemSelectionListener;
import app.settings.AnalyticsTracker;
import app.media.util.SchedulerTransformer;
import f.h.a.guide.ErrorLogConsumer;
import f.h.a.guide.ErrorLogHandler;
import f.h.a.guide.GuideFragmentView;
import f.h.a.guide.GuidePresenter;
import f.h.a.guide.GuideView;
import f.h.a.guide.ReturnFirstBiFunction;
import epg.model.Channel;
import epg.model.ChannelGuide;
import epg.model.EpgEvent;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import f.d.c.a.j0.a.z0;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GuideFragment extends BaseFragment implements GuideView {

    public static final String TAG = GuideFragment.class.getSimpleName();

    /**
     * Holds the selected guide day. Date choices write into it, and its millis drive both the date
     * label and the event requests in showItems.
     */
    public Calendar calendar = Calendar.getInstance();

    @BindView(R.id.Guide_Index01) public Button mTextGroup;
    @BindView(R.id.Guide_Index02) public Button mTextCalendar;
    @BindView(R.id.Guide_EPG) public EPG mEpg;
    public GuidePresenter presenter;
    /**
     * Set to the host activity in onAttach; it receives content picked in the guide.
     */
    public ItemSelectionListener listener;
    /**
     * Its repository session is cleared when setState reports a sign-in failure.
     */
    public ProfileUseCase controller;

    /* view */
    public CstDialogLoading loadingDialog = null;

    /**
     * Maps the group names shown to the user to the values passed to the presenter. LinkedHashMap
     * keeps the order given to displayMap, so the first key is the group loaded first, and the
     * binding hands this map to the group picker.
     */
    public final LinkedHashMap<String, String> groups = new LinkedHashMap<>();

    /* remembers selected group index */
    public int selectedGroupIndex = 0;

    public Unbinder unbinder = Unbinder.EMPTY;

    @Override
    public ContentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setState(ViewState state) {
        // Branches on the state's declaration order, so reordering the ViewState constants changes
        // which branch runs.
        switch (state.ordinal()) {
            case 1:
                // show loading
                if (null == loadingDialog
                        || !loadingDialog.isVisible()) {
                    // A new loading dialog is created only when none exists or the current one is
                    // not visible, which avoids stacking spinners.
                    loadingDialog = new CstDialogLoading();
                    loadingDialog.show(getActivity().getSupportFragmentManager(), CstDialogLoading.class.getName());
                }
                break;
            case 4:
                // The stored session is cleared before the sign-in error is shown. Its OK button
                // restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
                // above an existing MainActivity in the task.
                controller.repository.clearSession();
                String title = getResources().getString(R.string.th_001_sign_failed);
                String message = getResources().getString(R.string.please_re_login);
                String positive = getResources().getString(R.string.tb_010_ok);
                View.OnClickListener listener1 = v -> {
                    Activity activity = GuideFragment.this.getActivity();
                    // The click can arrive after the fragment has detached, and then there is no
                    // activity to start from.
                    if (null == activity) {
                        return;
                    }

                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                };

                // Empty resource strings throw rather than show a dialog with a blank title or
                // message.
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("title must be not null");
                }
                if (TextUtils.isEmpty(message)) {
                    throw new IllegalArgumentException("message must be not null");
                }
                ErrorDialog errorDialog = new ErrorDialog();
                errorDialog.title = title;
                errorDialog.message = message;
                errorDialog.positiveText = positive;
                errorDialog.negativeText = null;
                errorDialog.positiveListener = listener1;
                errorDialog.negativeListener = null;
                errorDialog.cancelListener = null;
                errorDialog.dismissListener = null;

                // required
                ErrorDialog.DialogType type = ErrorDialog.DialogType.SIGN_IN_ERROR;
                // The dialog is shown under its type's name as the fragment tag, and any loading
                // dialog is dismissed after it.
                errorDialog.show(getParentFragmentManager(), type.name());
                dismissLoadingDialog();
                break;
            case 3:
                String title2 = getResources().getString(R.string.th_002_network_error);
                String message2 = getResources().getString(R.string.tp_002_msg_check_network_try_again);
                String positive2 = getResources().getString(R.string.tb_010_ok);

                if (TextUtils.isEmpty(title2)) {
                    throw new IllegalArgumentException("title must be not null");
                }
                if (TextUtils.isEmpty(message2)) {
                    throw new IllegalArgumentException("message must be not null");
                }
                ErrorDialog errorDialog1 = new ErrorDialog();
                errorDialog1.title = title2;
                errorDialog1.message = message2;
                errorDialog1.positiveText = positive2;
                errorDialog1.negativeText = null;
                errorDialog1.positiveListener = null;
                errorDialog1.negativeListener = null;
                errorDialog1.cancelListener = null;
                errorDialog1.dismissListener = null;

                // required
                ErrorDialog.DialogType type1 = ErrorDialog.DialogType.NETWORK_ERROR;
                // No listener is attached, so OK triggers no further action from this fragment;
                // the loading dialog is closed as well.
                errorDialog1.show(getParentFragmentManager(), type1.name());
                dismissLoadingDialog();
                break;
            case 2:
                // hide loading
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showItem(int position, Channel t) {
        String number = t.number;
    }

    @Override
    public void showDetail(int channelPosition, int programPosition, Channel t, EpgEvent event) {
        String channelNumber = t.number;
        String eventTitle = event.description;

        // Events without detail content are ignored.
        final MediaContent node = event.detail;
        if (null == node) {
            return;
        }
        // When playable is false, the content goes to the listener with true as the second
        // argument; when it is true, a content-locked dialog is shown instead.
        if (!node.playable) {
            listener.setItemSelected(node, true);
        } else {
            String title2 = getResources().getString(R.string.th_006_subscription);
            String message2 = getResources().getString(R.string.tp_007_msg_not_subscribed_content);
            String positive2 = getResources().getString(R.string.tb_010_ok);

            if (TextUtils.isEmpty(title2)) {
                throw new IllegalArgumentException("title must be not null");
            }
            if (TextUtils.isEmpty(message2)) {
                throw new IllegalArgumentException("message must be not null");
            }
            ErrorDialog errorDialog1 = new ErrorDialog();
            errorDialog1.title = title2;
            errorDialog1.message = message2;
            errorDialog1.positiveText = positive2;
            errorDialog1.negativeText = null;
            errorDialog1.positiveListener = null;
            errorDialog1.negativeListener = null;
            errorDialog1.cancelListener = null;
            errorDialog1.dismissListener = null;

            // required
            ErrorDialog.DialogType type1 = ErrorDialog.DialogType.CONTENT_LOCKED;
            errorDialog1.show(getParentFragmentManager(), type1.name());
        }
    }

    /**
     * dlg is the dialog this fragment created and later dismisses, and dialog is the one the
     * callback reports. The chosen date is copied into calendar and the label, the grid is
     * emptied, and the current group is reloaded for the new day.
     */
    public void onDateSelected2(CalendarDialog dlg, CalendarDialog dialog, Date date) {
        String logMessage = "onDateSelected()" + date;
        calendar.setTimeInMillis(date.getTime());
        mTextCalendar.setText(z0.formatDate(calendar.getTimeInMillis(), "dd MMM yyyy"));

        mEpg.clearData();
        mEpg.redraw();

        // The group is looked up by the button's text, so the text must equal a key stored by
        // displayMap; otherwise groups.get returns null.
        String groupName = mTextGroup.getText().toString();
        ((GuidePresenter) basePresenter).refresh(groups.get(groupName));

        // dismissAllowingStateLoss still closes the picker if this runs after state has been
        // saved.
        dlg.dismissAllowingStateLoss();
    }

    public void selectGroup(String groupName, int groupIndex) {
        // The index is stored so the next group picker opens with this group preselected. The grid
        // is then cleared and the group reloaded through retry.
        selectedGroupIndex = groupIndex;
        mTextGroup.setText(groupName);
        mEpg.clearData();
        mEpg.redraw();
        ((GuidePresenter) basePresenter).retry(groups.get(groupName));
    }

    @Override
    public void showEmpty() {
        // An existing selection is kept, so this auto-selection only applies while nothing is
        // selected.
        if (mEpg.getSelectedEventId() != null) {
            return;
        }
        // select the first current program that has content
        EPG epg = this.mEpg;
        ChannelGuide guide = epg.epgData;
        EpgEvent event = null;
        // Scans channels in row order and each channel's events in list order, and the labelled
        // break leaves both loops at the first event that is airing and has detail. For example,
        // if channel 0 has none and the third event of channel 1 qualifies, that event is chosen.
        if (guide != null && guide.hasChannels()) {
            search:
            for (int i = 0; i < epg.epgData.getChannelCount(); i++) {
                List<EpgEvent> events = epg.epgData.getPrograms(i);
                if (events != null) {
                    int size = events.size();
                    for (int j = 0; j < size; j++) {
                        EpgEvent candidate = events.get(j);
                        MediaContent detail = candidate.detail;
                        if (candidate.isAiring() && detail != null) {
                            event = candidate;
                            break search;
                        }
                    }
                }
            }
        }
        if (event != null) {
            // The selection is keyed by the event title, and the content goes to the listener with
            // false as the second argument.
            mEpg.setSelectedEventId(event.title);
            listener.setItemSelected(event.detail, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty ChannelGuide and the shared calendar are given to the EPG before any data
        // loads, so later showItems calls have an epgData to fill.
        ChannelGuide guide = new ChannelGuide();
        mEpg.setData(guide, this.calendar);
        mEpg.setEPGView(new GuideFragmentView(this));

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must hold a StreamInfo under BUNDLE_NODE; its url and its subtitle
            // track count are the fetch parameters.
            StreamInfo node = (StreamInfo) bundle.getSerializable("BUNDLE_NODE");
            GuidePresenter guidePresenter = (GuidePresenter) basePresenter;
            WeakReference<GuideView> reference = guidePresenter.viewReference;
            // The view is reached through the presenter's weak reference, and if that view is gone
            // no loading state is shown.
            GuideView view = reference == null ? null : reference.get();
            if (view != null) {
                view.setState(ViewState.LOADING);
            }
            // Fetches the categories and turns them into a grouped map. It then applies
            // SchedulerTransformer for threading, reports errors to onLoadError and delivers the
            // map to onMapLoaded. The subscription is added to the presenter's disposables, so
            // clearDisposables in onDestroyView ends it.
            guidePresenter.disposables.add(guidePresenter.categoryUseCase
                    .fetchCategories(node.url, node.subtitleTracks.size(), false)
                    .flatMap(result -> guidePresenter.buildGroupedMap(result))
                    .compose(new SchedulerTransformer<>())
                    .doOnError(throwable -> guidePresenter.onLoadError(throwable))
                    .subscribe(map -> guidePresenter.onMapLoaded((Map) map), ErrorLogConsumer.INSTANCE));
        }

        // The label shows calendar's date, which is the current day until a date is chosen.
        mTextCalendar.setText( z0.formatDate(calendar.getTimeInMillis(), "dd MMM yyyy") );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a Guide content-menu view, with no stream info, each time the fragment starts.
        AnalyticsTracker.trackContentMenu("Guide", (StreamInfo) null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        try {
            // The host activity must implement ItemSelectionListener; otherwise the
            // ClassCastException is logged and rethrown, so the attach fails.
            listener = (ItemSelectionListener) activity;
        } catch (ClassCastException ex) {
            Logger.error(TAG, ex, "");
            throw ex;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Binds the three views and the click handlers to the freshly inflated layout. The
        // returned Unbinder replaces the EMPTY default.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // clear presenter
        ((GuidePresenter) basePresenter).clearDisposables();

        // clear view
        if (mEpg != null) {
            // The EPG's event cache is emptied while mEpg is still bound, because the unbind that
            // follows sets the field to null.
            mEpg.eventCache.clear();
        }

        unbinder.unbind();
        super.onDestroyView();
    }

    /* view */

    public final void dismissLoadingDialog() {
        // isAdded keeps dismiss away from a dialog that is not attached. Clearing the field lets
        // setState create a new dialog next time.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void displayMap(Map<String, String> map) {

        // The groups are replaced rather than merged, so groups from an earlier load do not
        // remain.
        groups.clear();
        groups.putAll(map);

        if (!map.isEmpty()) {

            final Iterator<String> iterator = map.keySet().iterator();
            // The first key in the map's iteration order becomes the shown group, and its value
            // starts the guide fetch.
            final String firstGroup = iterator.next();
            mTextGroup.setText(firstGroup);

            // trigger loading of epg
            ((GuidePresenter) basePresenter).fetchGuides(map.get(firstGroup));

        } else {
            // With an empty map the label is cleared and no guide is requested.
            mTextGroup.setText(null);
        }
    }

    @Override
    public void showItems(List<Channel> items) {
        EPG epg = this.mEpg;
        if (epg == null) {
            return;
        }
        Calendar cal = this.calendar;
        ChannelGuide guide = epg.epgData;
        // epgData is changed under its own lock, which showItemsPair also takes, so channel rows
        // and event lists are not changed concurrently.
        if (guide instanceof ChannelGuide) {
            synchronized (guide) {
                guide.channels.clear();
                guide.channels.addAll(items);
                for (int i = 0; i < items.size(); i++) {
                    // Each channel gets an empty event list, which showItemsPair later replaces
                    // with the loaded events.
                    guide.programs.add(new ArrayList<>());
                }
            }
        }
        // The grid gets the fragment's calendar before it is redrawn and recalculated.
        epg.calendar = cal;
        this.mEpg.redraw();
        this.mEpg.recalculate(true);

        // request the events of each channel, one channel every 50 ms
        GuidePresenter guidePresenter = (GuidePresenter) basePresenter;
        long timeInMillis = this.calendar.getTimeInMillis();
        // zipWith pairs each channel with a tick of a 50 ms interval and keeps the channel, which
        // spaces the requests: with three channels, loads start at about 50, 100 and 150 ms.
        // timeInMillis is read once, so a later date change does not affect these requests. Each
        // result goes to onResult, errors go to ErrorLogHandler and completion goes to onEmpty.
        guidePresenter.disposables.add(Observable.fromIterable(items)
                .zipWith(Observable.interval(50L, TimeUnit.MILLISECONDS), ReturnFirstBiFunction.INSTANCE)
                .flatMap(channel -> guidePresenter.loadDayItems(timeInMillis, channel))
                .compose(new SchedulerTransformer())
                .subscribe(pair -> guidePresenter.onResult((Pair) pair), ErrorLogHandler.INSTANCE,
                        () -> guidePresenter.onEmpty()));
    }

    @Override
    public void showItemsPair(Pair<Channel, List<EpgEvent>> pair) {
        if (this.mEpg == null) {
            return;
        }
        String channelNumber = pair.first.number;
        int length = pair.second.size();

        EPG epg = this.mEpg;
        Channel channel = pair.first;
        List<EpgEvent> eventList = pair.second;
        ChannelGuide guide = epg.epgData;
        if (guide instanceof ChannelGuide) {
            synchronized (guide) {
                // A result for a channel that is not in the grid is dropped. Otherwise it replaces
                // the list at the index of the first channel that is equal to it.
                if (guide.channels.contains(channel)) {
                    guide.programs.set(guide.channels.indexOf(channel), eventList);
                }
            }
        }
        // The grid is redrawn after each channel's events arrive, so rows fill in one by one.
        this.mEpg.redraw();
    }
}
