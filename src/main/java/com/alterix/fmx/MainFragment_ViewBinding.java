/*
 * Connects MainFragment to the views of its layout. The constructor looks up each required view by
 * id, stores the views the fragment uses in its fields, and attaches debounced click listeners
 * that call the fragment's handlers. The five main menu buttons are both click targets and members
 * of mMainMenuButtonList. unbind reverses every step: it clears the fragment's fields and every
 * listener and can run only once, because target is cleared on the first call.
 */
package com.alterix.fmx;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CategoryMenuView;
import com.alterix.fmx.common.view.CstTabButton;
import com.alterix.fmx.common.view.SideBarLayout;

/**
 * Binds the main menu buttons, the category menu, the side bar and the video views onto
 * MainFragment, and routes the clicks of the menu, remote, throw and overlay buttons.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  public MainFragment target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener later.
   */
  public View viewOnDemand;

  public View viewLiveTv;

  public View viewCatchUp;

  public View viewGuide;

  public View viewPreferences;

  public View viewThrow;

  public View viewRcu;

  public View viewOverlayMenu;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description names the
    // member that needed the view in that error.
    view = Utils.findRequiredView(source, R.id.on_demand_button, "method 'onClickOnDemandButton'");
    viewOnDemand = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickOnDemandButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_tv_button, "method 'onClickLiveTvButton'");
    viewLiveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickLiveTvButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.catch_up_button, "method 'onClickCatchUpButton'");
    viewCatchUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickCatchUpButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_button, "method 'onClickGuideButton'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickGuideButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.preferences_button, "method 'onClickPreferencesButton'");
    viewPreferences = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickPreferencesButton();
      }
    });
    // Also checks the view's type and throws when it is not a CategoryMenuView.
    target.mCategoryMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_category, "field 'mCategoryMenuLayout'", CategoryMenuView.class);
    target.mSideBarLayout = Utils.findRequiredViewAsType(source, R.id.side_bar_layout, "field 'mSideBarLayout'", SideBarLayout.class);
    // Stored as a plain View, with no type check.
    target.mDMVideoView = Utils.findRequiredView(source, R.id.dm_video_view, "field 'mDMVideoView'");
    // The throw button is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.throw_button, "field 'mThrowButton' and method 'onClickThrowButton'");
    target.mThrowButton = view;
    viewThrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickThrowButton();
      }
    });
    // The three video views are plain views with no click handling.
    target.mVideoContainer = Utils.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoRoom = Utils.findRequiredView(source, R.id.video_room, "field 'mVideoRoom'");
    target.mVideoView = Utils.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    view = Utils.findRequiredView(source, R.id.rcu_button, "method 'onClickRcuButton'");
    viewRcu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickRcuButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay_menu_button, "method 'onClickOverlayMenu'");
    viewOverlayMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickOverlayMenu();
      }
    });
    // The list keeps the MainMenu order: on demand, live tv, catch up, guide, preferences.
    target.mMainMenuButtonList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.on_demand_button, "field 'mMainMenuButtonList'", CstTabButton.class),
        Utils.findRequiredViewAsType(source, R.id.live_tv_button, "field 'mMainMenuButtonList'", CstTabButton.class),
        Utils.findRequiredViewAsType(source, R.id.catch_up_button, "field 'mMainMenuButtonList'", CstTabButton.class),
        Utils.findRequiredViewAsType(source, R.id.guide_button, "field 'mMainMenuButtonList'", CstTabButton.class),
        Utils.findRequiredViewAsType(source, R.id.preferences_button, "field 'mMainMenuButtonList'", CstTabButton.class));
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind() throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment does not keep views from a layout it no longer shows.
    target.mCategoryMenuLayout = null;
    target.mSideBarLayout = null;
    target.mDMVideoView = null;
    target.mThrowButton = null;
    target.mVideoContainer = null;
    target.mVideoRoom = null;
    target.mVideoView = null;
    target.mMainMenuButtonList = null;

    // Each listener is cleared so the views stop holding a reference to the fragment.
    viewOnDemand.setOnClickListener(null);
    viewOnDemand = null;
    viewLiveTv.setOnClickListener(null);
    viewLiveTv = null;
    viewCatchUp.setOnClickListener(null);
    viewCatchUp = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewPreferences.setOnClickListener(null);
    viewPreferences = null;
    viewThrow.setOnClickListener(null);
    viewThrow = null;
    viewRcu.setOnClickListener(null);
    viewRcu = null;
    viewOverlayMenu.setOnClickListener(null);
    viewOverlayMenu = null;
  }
}
