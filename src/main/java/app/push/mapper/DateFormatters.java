/*
 * Holds a full-date formatter and a 24-hour time formatter, both using the default locale at
 * construction.
 */
package app.push.mapper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatters {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
}
