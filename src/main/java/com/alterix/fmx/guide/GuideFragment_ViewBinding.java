/*
 * Binds GuideFragment's group button, date button and EPG view, failing if any of them is missing.
 * It attaches debounced click handlers that open the group picker and the date picker, and routes
 * the choices made there back to selectGroup and onDateSelected2. unbind clears the fragment's
 * three view fields and both click listeners, and throws when called a second time.
 */
package com.alterix.fmx.guide;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.guide.view.CalendarDialog;
import com.alterix.fmx.guide.view.CategoryListDialog;
import com.alterix.fmx.guide.view.EPG;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.Calendar;
import java.util.LinkedHashMap;

public class GuideFragment_ViewBinding implements Unbinder {
  public GuideFragment target;

  public View groupView;

  public View calendarView;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Guide_Index01, "field 'mTextGroup' and method 'onClickChannelFilter'");
    target.mTextGroup = Utils.castView(view, R.id.Guide_Index01, "field 'mTextGroup'", Button.class);
    groupView = view;
    // The group picker receives the fragment's groups map, the current selected index and a cancel
    // label, with no positive button. Its callback passes the chosen name and index to
    // selectGroup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // show the channel group picker
        String title = target.getString(R.string.th_014_msg_select_category);
        String negative = target.getString(R.string.tb_012_cancel);
        LinkedHashMap<String, String> groups = target.groups;
        int selectedIndex = target.selectedGroupIndex;
        CategoryListDialog dialog = new CategoryListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putSerializable("ITEM_LIST", groups);
        bundle.putInt("SELECTED_INDEX", selectedIndex);
        bundle.putString("NEGATIVE_BUTTON", negative);
        bundle.putString("POSITIVE_BUTTON", null);
        dialog.setArguments(bundle);
        dialog.listener = (groupName, groupIndex) -> target.selectGroup(groupName, groupIndex);
        dialog.show(target.getParentFragmentManager(), "CategoryListDialog");
      }
    });
    view = Utils.findRequiredView(source, R.id.Guide_Index02, "field 'mTextCalendar' and method 'showCalendar'");
    target.mTextCalendar = Utils.castView(view, R.id.Guide_Index02, "field 'mTextCalendar'", Button.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // show the date picker
        FragmentManager fragmentManager = target.getActivity().getFragmentManager();
        Calendar calendar = target.calendar;
        CalendarDialog dialog = new CalendarDialog();
        Bundle bundle = new Bundle();
        // The picker opens on the fragment's calendar, so it starts at the day currently shown.
        bundle.putSerializable("SELECTED_CALENDAR", calendar);
        dialog.setArguments(bundle);
        // The dialog created here is passed first so onDateSelected2 can dismiss it, followed by
        // the dialog and date the callback reports.
        dialog.dateListener = (sourceDialog, date) -> target.onDateSelected2(dialog, sourceDialog, date);
        dialog.show(fragmentManager, CalendarDialog.class.getName());
      }
    });
    target.mEpg = Utils.findRequiredViewAsType(source, R.id.Guide_EPG, "field 'mEpg'", EPG.class);
    }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running again.
    this.target = null;

    target.mTextGroup = null;
    target.mTextCalendar = null;
    target.mEpg = null;

    // Removing the listeners detaches the handlers, which reference the fragment, from the kept
    // views.
    groupView.setOnClickListener(null);
    groupView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    }
  }
