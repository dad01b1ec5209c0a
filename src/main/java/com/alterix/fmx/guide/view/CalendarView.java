/*
 * Date picker for the guide, built on the platform CalendarView, that keeps the selected day as a
 * Calendar. The constructor limits the selectable dates to the DayOffset range. A pick replaces
 * only the date of the stored day, and setCalendar and getCalendar copy the value in and out.
 */
package com.alterix.fmx.guide.view;

import android.content.Context;
import android.util.AttributeSet;

import app.media.model.CatchupContent;

import java.util.Calendar;

/**
 * The month calendar of the guide's date picker: the platform calendar, limited to the days the
 * guide can load (CatchupContent.DayOffset, six days back to seven ahead), that keeps the day
 * last shown or picked.
 */
public class CalendarView extends android.widget.CalendarView {

  /**
   * The day shown or picked; null until setCalendar or a pick.
   */
  public Calendar selectedCalendar;

  public CalendarView(Context context) {
    this(context, null);
  }

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    CatchupContent.DayOffset[] days = CatchupContent.DayOffset.values();
    // The earliest date is the start of the first DayOffset's day, relative to today.
    setMinDate(dayStart(days[0].getValue()));
    // The latest date is the last millisecond of the last DayOffset's day. For a last offset of 7,
    // this is dayStart(8) minus 1 ms, which is 23:59:59.999 seven days after today.
    setMaxDate(dayStart(days[days.length - 1].getValue() + 1) - 1);

    setOnDateChangeListener((view, year, month, dayOfMonth) -> {
      // The time of day of the day shown before is kept, only the date changes.
      Calendar picked = selectedCalendar != null ? (Calendar) selectedCalendar.clone() : Calendar.getInstance();
      picked.set(year, month, dayOfMonth);
      selectedCalendar = picked;
    });
  }

  /**
   * Shows the day of the calendar; the calendar itself is not kept, a copy is.
   */
  public void setCalendar(Calendar calendar) {
    selectedCalendar = (Calendar) calendar.clone();
    // Moves the calendar to the day without animation and centres it.
    setDate(calendar.getTimeInMillis(), false, true);
  }

  /**
   * A copy of the day shown or picked, or null when none was.
   */
  public Calendar getCalendar() {
    return selectedCalendar == null ? null : (Calendar) selectedCalendar.clone();
  }

  /**
   * The first millisecond of today moved by the given number of days.
   */
  public static long dayStart(int dayOffset) {
    // The day is added before the time fields are zeroed, and DAY_OF_YEAR rolls over months and
    // years. For example, an offset of -6 on the 3rd gives midnight six days earlier, in the month
    // before.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }
}
