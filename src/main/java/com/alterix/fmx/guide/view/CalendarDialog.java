/*
 * Shows a dialog whose CalendarView starts at the calendar passed in the arguments under
 * SELECTED_CALENDAR. onCreate reads that calendar and sets a no-title style, onCreateView inflates
 * the layout, binds the views and hands the calendar to the view, and onDestroyView releases the
 * bindings. The button clicks and the date report are wired by CalendarDialog_ViewBinding, which
 * reads mCalendarView, selectedCalendar and dateListener from this dialog.
 */
package com.alterix.fmx.guide.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends DialogFragment {

  public interface OnDateSelectedListener {
    void onDateSelected(CalendarDialog dialog, Date date);
  }

  /**
   * Starts as the no-op EMPTY unbinder, so onDestroyView can call unbind even if onCreateView
   * never bound anything.
   */
  public Unbinder unbinder = Unbinder.EMPTY;
  @BindView(R.id.calendar_view) public CalendarView mCalendarView;

  public Calendar selectedCalendar;
  public OnDateSelectedListener dateListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    // The arguments must be set before the dialog is created; with no bundle, args is null and
    // this line throws.
    selectedCalendar = (Calendar)args.getSerializable("SELECTED_CALENDAR");

    setStyle(STYLE_NO_TITLE, R.style.Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_calendar, container, false);
    unbinder = ButterKnife.bind(this, v);

    mCalendarView.setCalendar(selectedCalendar);

    return v;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

}
