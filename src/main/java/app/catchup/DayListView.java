package app.catchup;

import f.e.a.c.e_2;

/**
 * View contract for the day list.
 */
public interface DayListView extends e_2 { }
