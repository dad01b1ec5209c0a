/*
 * Wires a CalendarDialog to its layout: it fills mCalendarView and attaches debounced click
 * handlers to the negative and positive buttons. Negative only dismisses. Positive reads the
 * calendar from the view, reports its date to dateListener when it is not the same day as
 * selectedCalendar, then dismisses. unbind clears the view field and both handlers, and only one
 * call is allowed.
 */
package com.alterix.fmx.guide.view;

import android.view.View;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.media.util.AppUtils;

import java.util.Calendar;

public class CalendarDialog_ViewBinding implements Unbinder {
  public CalendarDialog target;

  /**
   * Both button views are kept so unbind can detach their click listeners.
   */
  public View negativeButton;
  public View positiveButton;

  public CalendarDialog_ViewBinding(final CalendarDialog target, View source) {
    this.target = target;

    // Find required view
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);

    // Find required view
    View view = Utils.findRequiredView(source, R.id.negative_button, "method 'onClickNegativeButton'");
    negativeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dismissAllowingStateLoss();
      }
    });

    // Find required view
    view = Utils.findRequiredView(source, R.id.positive_button, "method 'onClickPositiveButton'");
    positiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        CalendarDialog target1 = target;
        // The do/while(false) lets each break skip the report and fall through to the dismiss, so
        // the dialog closes on every path.
        do {
          Calendar cal = target1.mCalendarView.getCalendar();
          if (cal == null) break;
          // A report needs both a starting calendar and a listener; if either is null, nothing is
          // reported, even for a new day. For example, with selectedCalendar on the 3rd and the
          // view on the 4th, the listener gets the 4th's Date; with the view still on the 3rd,
          // AppUtils.isSameDay matches and nothing is sent.
          if (target1.selectedCalendar != null && target1.dateListener != null) {
            // same day as before: nothing to report.
            if (AppUtils.isSameDay(cal, target1.selectedCalendar)) break;
            target1.dateListener.onDateSelected(target1, cal.getTime());
          }
        } while(false);
        target.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarDialog target = this.target;
    // The first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;

    negativeButton.setOnClickListener(null);
    negativeButton = null;
    positiveButton.setOnClickListener(null);
    positiveButton = null;
  }
}
