/*
 * Static helpers for a media app that share no mutable state. They decide whether live or
 * on-demand content passes a whitelist or blacklist by comparing URLs or episode IDs, and compare
 * calendar days. They also toggle keep-screen-on, expand short VOD paths into full URLs and start
 * activities with failures logged. The rest format lists, ISO dates, durations and clock times.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.WindowManager;

import app.account2.ItemList;
import app.log.Logger;
import app.media.model.LiveContent;
import app.media.model.VodContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtils {

	private static final String TAG = "c";

	/**
	 * Masks screenLayout down to its size bits. Only LARGE and XLARGE count, so NORMAL, SMALL,
	 * UNDEFINED and a null context all give false.
	 */
	public static boolean isTablet(Context context) {
		if (context == null) return false;
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Returns false as soon as a whitelist item's value matches, ignoring case, one of the
	 * content's preview URLs while that item's label, read as epoch millis, is still in the
	 * future; a null list allows everything. Example: label 2000 with the clock at 1500 blocks a
	 * matching URL, but at 2000 or later it no longer does.
	 */
	public static boolean isAllowedByTime(ItemList whitelist, LiveContent content) {
		if (whitelist == null) return true;
		for (ItemList.ListItem listItem : whitelist.items) {
			String url = listItem.value;
			// Item label is time millis
			String time = listItem.label;
			List<String> previewUrls = content.previewUrls;
			// Items with an empty value are skipped; content.previewUrls is read for each item, so
			// it must be non-null whenever the list has items.
			if (!TextUtils.isEmpty(url) && !previewUrls.isEmpty()) {
				for (String previewUrl : previewUrls) {
					boolean isUrlEqual = url.equalsIgnoreCase(previewUrl);
					// A label that does not parse as a long leaves expired true, so that item
					// never blocks.
					boolean expired = true;
					try {
						expired = System.currentTimeMillis() >= Long.parseLong(time);
					} catch (NumberFormatException ignored) {
					}
					if (isUrlEqual && !expired) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Rejects the content when any non-empty blacklist value equals, ignoring case, one of its
	 * non-empty episode IDs; a null or empty blacklist allows it.
	 */
	public static boolean isAllowedByList(ItemList blacklist, VodContent content) {
		if (blacklist == null) return true;
		for (ItemList.ListItem item : blacklist.items) {
			String bl = item.value;
			List<String> urls = content.episodeIds;
			if (!TextUtils.isEmpty(bl) && !urls.isEmpty()) {
				for (String un : urls) {
					boolean isBlocked = bl.equalsIgnoreCase(un);
					if (!TextUtils.isEmpty(un) && isBlocked) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Compares year and day-of-year as each calendar reports them in its own time zone, so two
	 * instants can be the same day under one zone and not under another.
	 */
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		int y1 = cal1.get(Calendar.YEAR);
		int d1 = cal1.get(Calendar.DAY_OF_YEAR);
		int y2 = cal2.get(Calendar.YEAR);
		int d2 = cal2.get(Calendar.DAY_OF_YEAR);
		return y1 == y2 && d1 == d2;
	}

	public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
		if (activity == null) return;
		if (keepScreenOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Leaves null and anything beginning with http (https included) unchanged, otherwise prefixes
	 * the VOD base and adds a slash only when the input lacks one. Example: "a/b.m3u8" and
	 * "/a/b.m3u8" both become the base followed by "/a/b.m3u8".
	 */
	public static String buildVodUrl(String x) {
		String str = x;
		if (str != null && !str.startsWith("http")) {
			if (str.startsWith("/")) {
				str = "http://vod.example/Content/HLS/VOD" + str;
			} else {
				str = "http://vod.example/Content/HLS/VOD/" + str;
			}
		}
		return str;
	}

	/**
	 * Starts the intent from the application context, which is why NEW_TASK is added: an activity
	 * started from a non-activity context without it throws. Any exception, including one from a
	 * null activity, is logged instead of thrown.
	 */
	public static void startActivitySafely(Activity activity, Intent intent) {
		try {
			Context context = activity.getApplicationContext();
			try {
				// Add NEW_TASK flag
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				Logger.error(TAG, e, "");
			}
		} catch (Exception e) {
			Logger.error(TAG, e, "");
		}
	}

	/**
	 * Puts ", " only between elements, so ["a","b","c"] gives "a, b, c". An empty list gives ""
	 * and a null element appears as "null".
	 */
	public static String joinWithComma(List<String> items) {
		if (items.isEmpty())
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			sb.append(items.get(i));
			if (i < items.size() - 1) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	/**
	 * Parses only the exact pattern yyyy-MM-ddTHH:mm:ssZ, read as UTC; a non-matching string is
	 * logged and null is returned. A new formatter is built on each call, so concurrent callers
	 * never share a SimpleDateFormat.
	 */
	public static Date parseIsoDate(String x) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.parse(x);
		} catch (ParseException e) {
			Logger.error(TAG, e, "");
		}
		return null;
	}

	/**
	 * Treats duration as seconds and drops zero parts. Example: 3725 gives "1h 2m 5s", 3600 gives
	 * "1h " with a trailing space, and 0 gives an empty string.
	 */
	public static String formatDuration(long duration) {
		long t = duration;
		int h = (int) (t / 3600);
		int m = (int) (t % 3600 / 60);
		int s = (int) (t % 60);
		String x = ""
				+ (h > 0 ? h + "h " : "")
				+ (m > 0 ? m + "m " : "")
				+ (s > 0 ? s + "s" : "");
		return x;
	}

	/**
	 * Formats the millis as a 24-hour time of day in the default time zone, not as elapsed time,
	 * so values wrap every 24 hours.
	 */
	public static String formatClock(long millis) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		return formatter.format(millis);
	}

}
