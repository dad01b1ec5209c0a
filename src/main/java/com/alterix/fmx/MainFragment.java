/*
 * Runs the main screen: five main menu tab buttons, a category menu built one row per depth, a
 * side bar layout whose content area holds child fragments, and a video area. Choosing a tab
 * clears child fragments and either asks the presenter to load that tab's categories or, for the
 * guide tab, shows its content at once. Checking a category button loads the next depth, and a
 * category with no subtitle tracks also replaces the child container with the fragment for the
 * current tab. Grid callbacks set selectedContent, which drives the throw button, playback through
 * the activity's ContentControlListener and sending to the remote control connection. Remote
 * control pairing goes through RcuConnectDialog with this fragment as its target, and
 * onActivityResult turns its request and result codes into follow-up dialogs.
 */
package com.alterix.fmx;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.ContentFragment;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.common.view.CategoryMenuView;
import com.alterix.fmx.common.view.CstTabButton;
import com.alterix.fmx.common.view.SideBarLayout;
import com.alterix.fmx.guide.GuideFragment;
import com.alterix.fmx.inbox.InboxFragment;
import com.alterix.fmx.overlay.OverlayDialogViewPager;
import com.alterix.fmx.rcu.view.RcuConnectDialog;
import com.alterix.fmx.rcu.view.RcuDialog;
import com.alterix.fmx.settings.view.AboutFragment;
import com.alterix.fmx.settings.view.AccountFragment;
import com.alterix.fmx.settings.view.FAQFragment;
import com.alterix.fmx.settings.view.InformationFragment;
import com.alterix.fmx.settings.view.TermsOfUseFragment;
import com.alterix.fmx.synopsis.DailyMotionVideoViewFragment;
import com.alterix.fmx.synopsis.VideoViewFragment;

import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.BasePresenter;
import app.ui.PermissionGuardActivity;
import app.ui.MainFragmentPresenter;
import app.ui.MainFragmentView;
import app.catchup.CatchUpFragment;
import app.catchup.mvp.ItemStateListener;
import common.media.app.content.ContentControlListener;
import app.catchup.mvp.GridPositionListener;
import app.catchup.mvp.ItemSelectionListener;
import app.catchup.mvp.ErrorDialog;
import app.media.util.DeviceUtils;
import app.media.util.Size;
import app.media.util.SchedulerTransformer;
import app.ui.indicator.SegmentIndicatorView;
import app.dailymotion.DailyMotionFragment;
import f.h.a.guide.GuideSynopsisFragment;
import app.live.LiveFragment;
import app.ondemand.OnDemandFragment;
import app.rcu.connection.RcuConnector;
import app.viewmodel.MainViewModel;
import app.model.ServiceType;
import app.settings.AppPreferences;
import app.media.model.StreamInfo;
import app.media.model.MediaContent;
import androidx.core.util.Pair;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives grid position, selection and add/remove callbacks through the three catch-up listener
 * interfaces. It also registers itself on the hosting PermissionGuardActivity in onResume.
 */
public class MainFragment extends BaseFragment implements MainFragmentView, GridPositionListener, ItemSelectionListener, ItemStateListener {
    /**
     * Returned by getPresenter. Other methods cast the inherited basePresenter to
     * MainFragmentPresenter, so that field must hold this type.
     */
    public MainFragmentPresenter mainPresenter;
    /**
     * Item last passed to setItemSelected. It is cleared on a tab change and is then played,
     * stopped or thrown by later calls.
     */
    public MediaContent selectedContent;
    /**
     * Position of the checked button inside its RadioGroup, reset to 0 on a tab change.
     * showPreference maps it to a screen, and 0 or any value above 5 gives AccountFragment.
     */
    public int selectedCategoryIndex = 0;

    /**
     * Starts as EMPTY so onDestroyView can call unbind even if onCreateView never bound the views.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    /**
     * The id order fixes the tab index used everywhere: 0 on demand, 1 live, 2 catch up, 3 guide,
     * 4 preferences. These match the MainMenu ordinals and the branches in showCategoryContent.
     */
    @BindViews({ R.id.on_demand_button, R.id.live_tv_button, R.id.catch_up_button, R.id.guide_button, R.id.preferences_button })
    public List<CstTabButton> mMainMenuButtonList;
    /**
     * Holds one row per menu depth, each added by showCategoryMenu.
     */
    @BindView(R.id.menu_category)
    public CategoryMenuView<StreamInfo> mCategoryMenuLayout;
    @BindView(R.id.side_bar_layout)
    public SideBarLayout mSideBarLayout;
    /**
     * Shown instead of mVideoView when the chosen category's provider is DAILYMOTION.
     */
    @BindView(R.id.dm_video_view)
    public View mDMVideoView;
    @BindView(R.id.throw_button)
    public View mThrowButton;
    @BindView(R.id.video_container)
    public View mVideoContainer;
    /**
     * Made visible in onItemAdded before the side bar is measured, and hidden again in
     * onItemRemoved.
     */
    @BindView(R.id.video_room)
    public View mVideoRoom;
    @BindView(R.id.video_view)
    public View mVideoView;

    /**
     * The attached activity, cast in onAttach. It starts and stops playback of selectedContent.
     */
    public ContentControlListener contentControlListener;
    public AppPreferences appPreferences;
    /**
     * Read in onAttach right after the injection call, to obtain the MainViewModel.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * selectMainMenu hides it for the last tab and shows it for the others. setItemSelected shows
     * it for any non-null item.
     */
    public MainViewModel mainViewModel;

    /**
     * Runs after onCreateView, so the bound views exist. The text provider must be set before any
     * row is built, because showCategoryMenu throws when it is null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCategoryMenuLayout.setMenuTextProvider(MainFragment::getMenuText);
        mCategoryMenuLayout.setOnMenuCheckedChangeListener(categoryMenuOnCheckedChangeListener);

        MainFragmentPresenter boundPresenter = (MainFragmentPresenter) basePresenter;
        // Fetches the FMX root category, turns the response into tabs with the presenter's
        // loadTabs, applies the scheduler transformer and hands the menus to updateView. The
        // subscription lives in the presenter's disposables, which onDestroyView clears.
        boundPresenter.disposables.add(boundPresenter.dataSource.fetchRootCategory(ServiceType.FMX)
                .flatMap(response -> boundPresenter.loadTabs(response))
                .compose(new SchedulerTransformer())
                .subscribe(menus -> boundPresenter.updateView((List) menus), e -> MainFragmentPresenter.logError((Throwable) e)));

        // On a first connection the overlay pager opens, and its listener can select a main menu
        // tab.
        if (appPreferences.isFirstConnection()) {
            onClickOverlayMenu();
        }
    }

    /**
     * A null category gives empty text instead of throwing.
     */
    public static CharSequence getMenuText(StreamInfo category) {
        return category == null ? "" : category.token;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so the injected fields are set before
        // viewModelFactory is read below.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        // An activity without ContentControlListener fails here with a ClassCastException naming
        // the activity.
        try {
            contentControlListener = (ContentControlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ContentControlListener");
        }

        if (getActivity() != null) {
            mainViewModel = c.a.b.b.a.e0(getActivity(), viewModelFactory).get(MainViewModel.class);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mainPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // register this fragment as the activity's content listener
        PermissionGuardActivity activity;
        try {
            // Any host that is not a PermissionGuardActivity fails with a rethrown
            // ClassCastException.
            activity = (PermissionGuardActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must be BaseActivity");
        }
        activity.permissionListener = this;
        activity.dialogListener = this;
        if (!activity.phoneStateListeners.contains(this)) {
            activity.phoneStateListeners.add(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        MainFragmentPresenter boundPresenter = (MainFragmentPresenter) basePresenter;
        // Sends the Firebase token through the presenter's mainSource on every start. The
        // subscription joins the same disposables cleared in onDestroyView.
        boundPresenter.disposables.add(FirebaseManager.sendToken(boundPresenter.mainSource)
                .subscribe(MainFragmentPresenter::initTabs, MainFragmentPresenter::logLoadError));
    }

    @Override
    public void onPause() {
        ((PermissionGuardActivity) getActivity()).phoneStateListeners.remove(this);

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_main, container, false);
        // The returned unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        ((MainFragmentPresenter) basePresenter).disposables.clear();

        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Request 0 comes from the remote control button and request 1 from the throw button, both
        // through showRcuConnectDialog. Result -1 shows a retry dialog, -2 a cannot-pair notice,
        // and 1 the paired dialog. Any other result does nothing.
        if (request == 0) { // pair
            if (result == -1) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    final String title = getResources().getString(R.string.th_008_pairing);
                    final String content = getResources().getString(R.string.tp_014_ask_no_stb_detected);
                    final String yesButtonText = getResources().getString(R.string.tb_011_retry);
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reopens the connect dialog with the same request code, so its
                            // next result returns to this same branch.
                            showRcuConnectDialog(request);
                        }
                    };
                    final String noButtonText = getResources().getString(R.string.tb_012_cancel);

                    // An empty title or message throws IllegalArgumentException before any dialog
                    // is built. The same check guards every ErrorDialog in this class.
                    if (TextUtils.isEmpty(title)) {
                        throw new IllegalArgumentException("title must be not null");
                    }
                    if (TextUtils.isEmpty(content)) {
                        throw new IllegalArgumentException("message must be not null");
                    }
                    ErrorDialog dialog = new ErrorDialog();
                    dialog.title = title;
                    dialog.message = content;
                    dialog.positiveText = yesButtonText;
                    dialog.negativeText = noButtonText;
                    dialog.positiveListener = listener;
                    dialog.negativeListener = null;
                    dialog.cancelListener = null;
                    dialog.dismissListener = null;

                    ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_NO_DETECTED_STB;
                    // Each ErrorDialog is tagged with its DialogType name, so a dialog of a given
                    // type can be found by tag.
                    dialog.show(fm, type.name());
                }
            } else if (result == -2) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    final String title = getResources().getString(R.string.th_009_select_stb);
                    final String content = getResources().getString(R.string.tp_016_msg_cannot_paired);
                    final String yesButtonText = getResources().getString(R.string.tb_010_ok);

                    if (TextUtils.isEmpty(title)) {
                        throw new IllegalArgumentException("title must be not null");
                    }
                    if (TextUtils.isEmpty(content)) {
                        throw new IllegalArgumentException("message must be not null");
                    }
                    ErrorDialog dialog = new ErrorDialog();
                    dialog.title = title;
                    dialog.message = content;
                    dialog.positiveText = yesButtonText;
                    dialog.negativeText = null;
                    dialog.positiveListener = null;
                    dialog.negativeListener = null;
                    dialog.cancelListener = null;
                    dialog.dismissListener = null;

                    ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_NOT_CONNECTED;
                    dialog.show(fm, type.name());
                }
            } else if (result == 1) {
                // After pairing, the dialog's OK button opens the remote control dialog.
                showPairedDialog(this::showRcuDialog);
            }
        } else if (request == 1) { // throw
            // Only a paired result goes on. It runs onClickThrowButton again, which now finds a
            // connection and sends selectedContent.
            if (result == 1) {
                showPairedDialog(this::onClickThrowButton);
            }
        }
    }

    /**
     * Returns silently when there is no fragment manager. pairedListener runs only when the
     * positive button is clicked, not on cancel or dismiss.
     */
    public final void showPairedDialog(final Runnable pairedListener) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        final String title = getResources().getString(R.string.th_008_pairing);
        final String content = getResources().getString(R.string.tp_013_msg_paired);
        final String yesButtonText = getResources().getString(R.string.tb_010_ok);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pairedListener.run();
            }
        };

        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title must be not null");
        }
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("message must be not null");
        }
        ErrorDialog dialog = new ErrorDialog();
        dialog.title = title;
        dialog.message = content;
        dialog.positiveText = yesButtonText;
        dialog.negativeText = null;
        dialog.positiveListener = listener;
        dialog.negativeListener = null;
        dialog.cancelListener = null;
        dialog.dismissListener = null;

        ErrorDialog.DialogType type = ErrorDialog.DialogType.REMOTE_CONTROL_CONNECTED;
        dialog.show(fm, type.name());
    }

    public final void showRcuConnectDialog(int request) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        RcuConnectDialog rcuConnectDialog = new RcuConnectDialog();
        // Setting the target fragment with the request code routes the dialog's result back to
        // onActivityResult here.
        rcuConnectDialog.setTargetFragment(MainFragment.this, request);
        rcuConnectDialog.show(fm, RcuConnectDialog.class.getName());
    }

    /**
     * Uses only an OK button with no listeners, so closing the dialog is its only effect.
     */
    public final void showNetworkErrorDialog() {
        String title = getResources().getString(R.string.th_002_network_error);
        String message = getResources().getString(R.string.tp_002_msg_check_network_try_again);
        String button = getResources().getString(R.string.tb_010_ok);

        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title must be not null");
        }
        if (TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("message must be not null");
        }
        ErrorDialog dialog = new ErrorDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positiveText = button;
        dialog.negativeText = null;
        dialog.positiveListener = null;
        dialog.negativeListener = null;
        dialog.cancelListener = null;
        dialog.dismissListener = null;

        ErrorDialog.DialogType type = ErrorDialog.DialogType.NETWORK_ERROR;
        dialog.show(getFragmentManager(), type.name());
    }

    public final void showRcuDialog() {
        new RcuDialog().show(getFragmentManager(), "RcuDialog");
    }

    /**
     * Uses the activity's fragment manager rather than the child one, so the class-name tag lookup
     * finds a pager shown from anywhere in the activity. Its listener passes a tab index to
     * selectMainMenu.
     */
    @OnClick
    public void onClickOverlayMenu() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(OverlayDialogViewPager.class.getName());
        if (fragment != null && fragment.isVisible()) { // 이미 화면에서 보여지고 있다면
            return;
        }

        OverlayDialogViewPager dialog = new OverlayDialogViewPager();
        dialog.listener = this::selectMainMenu;
        dialog.show(fm, OverlayDialogViewPager.class.getName());
    }

    /**
     * Selecting the tab that is already selected does nothing. Otherwise it resets content state,
     * moves the selection highlight, removes the guide fragment and loads the new tab.
     */
    public final void selectMainMenu(int tab) {
        // This call also stores the current index in AppPreferences as a side effect.
        int selectedTab = getSelectedMainMenuIndex();
        if (tab != selectedTab && mMainMenuButtonList != null) {
            // child fragment 삭제
            removeChildFragments();
            mThrowButton.setVisibility(View.GONE);
            selectedContent = null;

            // -1 means no button was selected yet, for example on the first selection.
            if (selectedTab != -1) {
                mMainMenuButtonList.get(selectedTab).setSelected(false);
            }
            CstTabButton menuButton = mMainMenuButtonList.get(tab);
            menuButton.setSelected(true);

            // fixed_container holds the GuideFragment that the guide tab adds, and it is removed
            // here in its own transaction.
            Fragment guideFragment = getChildFragmentManager().findFragmentById(R.id.fixed_container);
            if (guideFragment != null) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(guideFragment);
                fragmentTransaction.commit();
            }

            StreamInfo category = menuButton.getTabInfo();
            // Stops playback, hides the video views, unlocks the side bar and closes its pane.
            onItemRemoved(selectedContent);
            selectedCategoryIndex = 0;

            // The guide tab skips the presenter: it clears every category row and shows the tab's
            // own category directly. Other tabs load their categories from depth 0.
            if (tab == 3) {
                mCategoryMenuLayout.removeAllViews();
                showCategoryContent(category);
            } else {
                ((MainFragmentPresenter) basePresenter).loadTabPage(getContext(), category, 0);
            }
            // The last button hides the view model and every other tab shows it. With five
            // buttons, tab 4 equals size - 1 and hides it.
            if (mMainMenuButtonList != null && tab >=0 ) {
                if(tab == mMainMenuButtonList.size()-1){
                    mainViewModel.hide();
                } else{
                    mainViewModel.show();
                }
            }
        }
    }


    @OnClick
    public void onClickOnDemandButton() {
        // Each click handler passes the MainMenu ordinal, which matches the button's position in
        // mMainMenuButtonList.
        selectMainMenu(MainMenu.ON_DEMAND.ordinal());
    }

    @OnClick
    public void onClickLiveTvButton() {
        selectMainMenu(MainMenu.LIVE_TV.ordinal());
    }
    @OnClick
    public void onClickCatchUpButton() {
        selectMainMenu(MainMenu.CATCH_UP.ordinal());
    }

    @OnClick
    public void onClickGuideButton() {
        selectMainMenu(MainMenu.GUIDE.ordinal());
    }

    @OnClick
    public void onClickPreferencesButton() {
        selectMainMenu(MainMenu.PREFERENCES.ordinal());
    }

    /**
     * Resets the content offset that the guide tab may have set, swaps in a new instance of the
     * screen and closes the pane.
     */
    public final void showPreferenceFragment(Class<? extends Fragment> clazz) {
        mSideBarLayout.setContentOffset(0);

        Fragment fragment = instantiateFragment(clazz);

        replaceFragment(R.id.main_child_fragment_container, fragment);

        mSideBarLayout.closePane();
    }

    public final void showContentFragment(Class<? extends Fragment> clazz, StreamInfo category) {
        mSideBarLayout.setContentOffset(0);

        // The instance is always new and not yet added. So isAdded is false, resetAndLoad is
        // skipped here, and the category reaches the fragment only through pendingRequest.
        ContentFragment fragment = (ContentFragment)instantiateFragment(clazz);
        if (fragment.pendingRequest != category) {
            fragment.pendingRequest = category;
            if (!fragment.isDetached() && fragment.isAdded()) {
                fragment.resetAndLoad();
            }
        }

        replaceFragment(R.id.main_child_fragment_container, fragment);

        mSideBarLayout.closePane();
    }

    /**
     * The class needs an accessible no-argument constructor. Any reflection failure becomes an
     * AssertionError without the original exception.
     */
    public final Fragment instantiateFragment(Class<? extends Fragment> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new AssertionError("failed to instantiate Fragment");
        }
    }

    /**
     * tab is the depth of the new row. Rows at that depth and deeper are removed first: with rows
     * 0, 1 and 2 and tab 1, rows 2 and 1 go and row 0 stays. Empty content leaves only that
     * trimming.
     */
    public void showCategoryMenu(List<StreamInfo> content, int tab) {
        CategoryMenuView<StreamInfo> menuView = mCategoryMenuLayout;
        // keep the menu rows above the given depth
        for (int index = menuView.getChildCount() - 1; index >= tab; index--) {
            menuView.removeViewAt(index);
        }

        if (content.isEmpty()) {
            return;
        }

        FrameLayout scrollView;
        // The scroll direction follows the menu orientation. A horizontal row spans the full width
        // (-1) at itemSize height, and a vertical row is the reverse.
        if (menuView.orientation == LinearLayout.HORIZONTAL) {
            scrollView = new HorizontalScrollView(menuView.getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, menuView.itemSize));
        } else {
            ScrollView verticalScrollView = new ScrollView(menuView.getContext());
            scrollView = verticalScrollView;
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(menuView.itemSize, -1));
            verticalScrollView.setFillViewport(true);
        }

        Drawable background = menuView.itemBackground;
        // A background drawable takes priority over the plain background color.
        if (background == null) {
            scrollView.setBackgroundColor(menuView.itemBackgroundColor);
        } else {
            scrollView.setBackground(background);
        }

        RadioGroup group = new CategoryMenuView.MenuRadioGroup(menuView.getContext());
        group.setOrientation(menuView.orientation);
        if (menuView.orientation == LinearLayout.HORIZONTAL) {
            group.setLayoutParams(new RadioGroup.LayoutParams(-1, menuView.itemSize));
        } else {
            group.setLayoutParams(new RadioGroup.LayoutParams(menuView.itemSize, -1));
        }
        group.setShowDividers(menuView.showDividers);
        group.setDividerDrawable(menuView.dividerDrawable);
        group.setDividerPadding(menuView.getDividerPadding());
        group.setSoundEffectsEnabled(false);
        // Every row's group shares the menu view's listener, which onActivityCreated set to
        // onCategoryMenuCheckedChanged.
        group.setOnCheckedChangeListener(menuView.checkedChangeListener);

        for (int index = 0; index < content.size(); index++) {
            StreamInfo item = content.get(index);
            CategoryMenuView.MenuItemView button = new CategoryMenuView.MenuItemView(menuView.getContext());
            button.setClickable(true);
            button.setOnClickListener(menuView.clickListener);
            CategoryMenuView.MenuTextProvider<StreamInfo> textProvider = menuView.textProvider;
            if (textProvider == null) {
                throw new NullPointerException("Menu text provider must be not null");
            }
            button.setText(textProvider.getText(item));
            button.setTextSize(0, menuView.textSize);
            ColorStateList textColor = menuView.textColorList;
            if (textColor != null) {
                button.setTextColor(textColor);
            }
            button.setGravity(menuView.gravity);
            button.setPadding(menuView.paddingLeft, menuView.paddingVertical, menuView.paddingHorizontal,
                    menuView.paddingEnd);
            if (menuView.orientation == LinearLayout.HORIZONTAL) {
                button.setLayoutParams(new RadioGroup.LayoutParams(-2, -1));
            } else {
                button.setLayoutParams(new RadioGroup.LayoutParams(-1, -2));
            }
            // The empty StateListDrawable removes the radio mark and the transparent color clears
            // the background, so only the text shows.
            button.setButtonDrawable(new StateListDrawable());
            button.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            Integer depth = tab;
            // The (depth, item) pair is what onCategoryMenuCheckedChanged reads to load depth + 1
            // for the checked item.
            button.setTag(new Pair(depth, item));
            // Ids start at 1 and are unique only within this group. The checked callback looks
            // them up through the group itself.
            button.setId(index + 1);
            group.addView(button);
            // Checking the first button after it joins the group fires the group's checked-change
            // listener. So building a row selects its first item and starts loading the next
            // depth.
            if (index == 0 && !button.isChecked()) {
                button.setChecked(true);
            }
        }

        scrollView.addView(group);
        // Orientation 1 is LinearLayout.VERTICAL. Such menus get a SegmentIndicatorView above the
        // row, with one segment per item and the first one selected.
        if (menuView.getOrientation() == 1) {
            LinearLayout container = new LinearLayout(menuView.getContext());
            container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            container.setOrientation(1);
            SegmentIndicatorView indicator = new SegmentIndicatorView(menuView.getContext());
            indicator.setLayoutParams(new LinearLayout.LayoutParams(-1,
                    Math.round(menuView.getResources().getDimension(R.dimen.menu_indicator_height))));
            indicator.setSize(content.size());
            indicator.setSelectedPosition(0);
            indicator.setIndicatorColor(menuView.selectedColor);
            container.addView(indicator);
            container.addView(scrollView);
            menuView.addView(container);
        } else {
            menuView.addView(scrollView);
        }
    }

    /**
     * A null fragment is ignored. The class-name tag lets the fragment be found later by class,
     * and plain commit throws if called after the state is saved.
     */
    public final void replaceFragment(int containerId, Fragment addFragment) {
        if(addFragment==null){
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(4097); // TRANSIT_FRAGMENT_OPEN
        fragmentTransaction.replace(containerId, addFragment, addFragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * Returns the index of the first selected button, or -1 when none is selected or the list is
     * unbound. Each hit also writes that index to AppPreferences.
     */
    public final int getSelectedMainMenuIndex() {
        if (mMainMenuButtonList != null) {
            int l = mMainMenuButtonList.size();
            for (int i = 0; i < l; ++i)
                if (mMainMenuButtonList.get(i).isSelected()) {
                    AppPreferences.INSTANCE.setSelectedMainMenuIndex(i);
                    return i;
                }
        }
        return -1;
    }

    /**
     * Checking an item in row 0 carries depth 0 in its tag, so depth 1 is loaded for it. Child
     * fragments are removed first so stale content does not remain.
     */
    public void onCategoryMenuCheckedChanged(RadioGroup group, int checkedId) {
        View button = group.findViewById(checkedId);
        selectedCategoryIndex = group.indexOfChild(button);
        Pair selectedTab = (Pair)button.getTag();
        String s = "categoryMenuOnCheckedChangeListener - " + selectedTab;

        removeChildFragments();
        ((MainFragmentPresenter) basePresenter).loadTabPage(getContext(), (StreamInfo)selectedTab.second,((Integer)selectedTab.first) + 1);
        // A category with no subtitle tracks also shows its content at once, on top of loading the
        // next depth.
        if (((StreamInfo) selectedTab.second).subtitleTracks.isEmpty()) {
            showCategoryContent((StreamInfo) selectedTab.second);
        }
    }

    /**
     * A null category changes nothing. Otherwise the video view matching the provider is shown and
     * the fragment for the selected tab replaces the child container.
     */
    public final void showCategoryContent(StreamInfo category) {
        int selectedTab = getSelectedMainMenuIndex();

        if (category != null) {
            boolean isDailyMotion = category.provider == StreamInfo.PlayerProvider.DAILYMOTION;
            mDMVideoView.setVisibility(isDailyMotion ? View.VISIBLE : View.GONE);
            mVideoView.setVisibility(isDailyMotion ? View.GONE : View.VISIBLE);

            if (selectedTab == 0) { // On demand
                if (category.provider == StreamInfo.PlayerProvider.DAILYMOTION) {
                    showContentFragment(DailyMotionFragment.class, category);
                } else {
                    showContentFragment(OnDemandFragment.class, category);
                }
            } else if (selectedTab == 1) { // Live tv
                showContentFragment(LiveFragment.class, category);
            } else if (selectedTab == 2) { // Catch up
                showContentFragment(CatchUpFragment.class, category);
            } else if (selectedTab == 3) { // Guide
                // The guide shifts the side bar content by the screen width minus the minimized
                // synopsis width. For example, a 1920 px screen with a 400 px synopsis gives an
                // offset of 1520.
                Size displaySize = DeviceUtils.getScreenSize();
                int widthOfGuideMinimizedAd = getResources().getDimensionPixelSize(R.dimen.guide_synopsis_minimized_width);

                mSideBarLayout.setContentOffset(displaySize.width - widthOfGuideMinimizedAd);

                Fragment fragment1 = instantiateFragment(GuideSynopsisFragment.class);
                replaceFragment(R.id.main_child_fragment_container, fragment1);

                // The category is passed under "BUNDLE_NODE" and goes into fixed_container, beside
                // the synopsis in the main container.
                Fragment fragment2 = new GuideFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("BUNDLE_NODE", category);
                fragment2.setArguments(arguments);
                replaceFragment(R.id.fixed_container, fragment2);

                mSideBarLayout.closePane();
            } else if (selectedTab == 4) { // Preferences
                showPreference();
            }
        }
    }

    public void showPreference() {
        // For example, a checked row position of 3 opens FAQFragment.
        switch (selectedCategoryIndex) {
            case 1:
                showPreferenceFragment(AboutFragment.class);
                break;
            case 2:
                showPreferenceFragment(TermsOfUseFragment.class);
                break;
            case 3:
                showPreferenceFragment(FAQFragment.class);
                break;
            case 4:
                showPreferenceFragment(InformationFragment.class);
                break;
            case 5:
                showPreferenceFragment(InboxFragment.class);
                break;
            default:
                showPreferenceFragment(AccountFragment.class);
                break;
        }
    }

    /**
     * Video fragments are kept so playback survives menu changes. Each removal is its own
     * transaction and uses commitAllowingStateLoss, so it does not throw after the state is saved.
     */
    public final void removeChildFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment == null || fragment instanceof VideoViewFragment || fragment instanceof DailyMotionVideoViewFragment) {
                continue;
            }

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPositionChanged(int mode) {
        // The grid's mode goes straight to the side bar as its content lock mode.
        mSideBarLayout.setContentLockMode(mode);
    }

    @Override
    public void onItemRemoved(MediaContent content) {
        // Stops whatever selectedContent holds, then hides the video views, sets lock mode 0 and
        // closes the pane.
        contentControlListener.stopContent(selectedContent);
        mVideoContainer.setVisibility(View.GONE);
        mVideoRoom.setVisibility(View.GONE);

        mSideBarLayout.setContentLockMode(0);
        mSideBarLayout.closePane();
    }

    @OnClick(R.id.rcu_button)
    public void onClickRcuButton() {
        // Without a network only the error dialog shows. Otherwise a live connection opens the
        // remote control dialog and a missing one starts pairing with request 0.
        boolean networkState = DeviceUtils.isNetworkConnected();
        if (!networkState) {
            showNetworkErrorDialog();
            return;
        }

        if (RcuConnector.INSTANCE.isConnected()) {
            new RcuDialog().show(getFragmentManager(), "RcuDialog");
        } else {
            showRcuConnectDialog(0);
        }
    }

    @OnClick(R.id.throw_button)
    public void onClickThrowButton() {
        // Also re-run from the paired dialog after request 1. It sends selectedContent once a
        // connection exists.
        boolean networkState = DeviceUtils.isNetworkConnected();
        if (!networkState) {
            showNetworkErrorDialog();
            return;
        }

        if (RcuConnector.INSTANCE.isConnected()) {
            RcuConnector.INSTANCE.sendThrow(selectedContent);
        } else {
            showRcuConnectDialog(1);
        }
    }

    // shows the video once the side bar panel has opened, then unregisters itself
    public SideBarLayout.PanelSlideListener sideBarOpenListener = new SideBarLayout.PanelSlideListenerAdapter() {
        @Override
        public void onPanelOpened(View panel) {
            mVideoContainer.setVisibility(View.VISIBLE);
            contentControlListener.playContent(selectedContent);

            List<SideBarLayout.PanelSlideListener> listeners = mSideBarLayout.listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }
    };

    /**
     * Built when the fragment is constructed, before onActivityCreated hands it to the menu view.
     */
    public final RadioGroup.OnCheckedChangeListener categoryMenuOnCheckedChangeListener = this::onCategoryMenuCheckedChanged;

    @Override
    public void onItemAdded(MediaContent content) {
        // The video's room takes its width before the side bar reads how far it can slide.
        mVideoRoom.setVisibility(View.VISIBLE);
        // Measuring at the current exact size applies the visible video room before the pane is
        // opened or its state is read.
        mSideBarLayout.measure(View.MeasureSpec.makeMeasureSpec(mSideBarLayout.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mSideBarLayout.getHeight(), View.MeasureSpec.EXACTLY));
        // Lock mode 2 is set while the video shows. An open pane plays at once, and a closed one
        // plays only when sideBarOpenListener sees it open.
        if (mSideBarLayout.isOpen()) {
            mSideBarLayout.setContentLockMode(2);
            mVideoContainer.setVisibility(View.VISIBLE);
            contentControlListener.playContent(selectedContent);
        } else {
            if (sideBarOpenListener != null) {
                // The side bar's listener list is created on first use.
                if (mSideBarLayout.listeners == null) {
                    mSideBarLayout.listeners = new ArrayList<>();
                }
                mSideBarLayout.listeners.add(sideBarOpenListener);
            }

            mSideBarLayout.openPane();
            mSideBarLayout.setContentLockMode(2);
        }
    }

    @Override
    public void setItemSelected(MediaContent thumbnail, boolean isRegular) {
        // Stores the item even when it is null. Null hides the throw button and stops here.
        String msg = "content=" + thumbnail;

        selectedContent = thumbnail;
        if (thumbnail == null) {
            mThrowButton.setVisibility(View.GONE);
            return;
        }

        mainViewModel.show();
        String msg2 = "content=" + thumbnail.type;

        // Throwing is offered only for items that are neither DAILYMOTION nor HOOQ and that have a
        // non-empty streamUrl. An empty streamUrl also returns early, so isRegular is not checked
        // and the pane stays as it is.
        if (thumbnail.type != MediaContent.ContentType.DAILYMOTION && thumbnail.type != MediaContent.ContentType.HOOQ) {
            if (TextUtils.isEmpty(thumbnail.streamUrl)) {
                mThrowButton.setVisibility(View.GONE);
                return;
            }

            mThrowButton.setVisibility(View.VISIBLE);
        } else {
            mThrowButton.setVisibility(View.GONE);
        }

        if (isRegular) {
            mSideBarLayout.openPane();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each button's label is set again from its resource id, so a configuration change such as
        // a new locale shows the matching strings.
        super.onConfigurationChanged(newConfig);

        if (mMainMenuButtonList != null) {
            // the main menu name strings have consecutive resource ids
            int menuNameOffset = 2131689752;
            for (int index = 0; index < mMainMenuButtonList.size(); ++index) {
                ((TextView)mMainMenuButtonList.get(index).findViewById(R.id.text)).setText(menuNameOffset + index);
            }
        }
    }

    /**
     * Ordinals are the tab indexes used by the click handlers. toString returns the label field,
     * which LIVE_TV, CATCH_UP and GUIDE share.
     */
    public enum MainMenu {
        ON_DEMAND("On Demand"),
        LIVE_TV("TV"),
        CATCH_UP("TV"),
        GUIDE("TV"),
        PREFERENCES("Preference");

        public String name;

        MainMenu(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
