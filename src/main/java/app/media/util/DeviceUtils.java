/*
 * Device and environment helpers. They check connectivity and find the device's IPv4 address over
 * mobile or Wi-Fi, and build a relogin URL that carries a derived token. They also read the app
 * package and version, measure the default display, show or hide the soft keyboard and phrase how
 * long ago a date was. The methods that take no Context get system services from the application
 * singleton's static instance, so that instance must be set before they are called.
 * setHideKeyboardOnClick connects the keyboard helpers by sending taps on a root view to
 * hideKeyboardOnTap.
 */
package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alterix.fmx.FMXApplication;

import f.d.c.a.j0.a.z0;
import app.log.Logger;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public final class DeviceUtils {

	/**
	 * Replaces any click listener already on rootView with one that hides the keyboard through
	 * rootView's window token.
	 */
	public static void setHideKeyboardOnClick(final Context tc, final View rootView) {
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboardOnTap(tc, rootView, v);
			}
		});
	}

	/**
	 * Looks only at the active network, and a network that is still connecting counts as
	 * connected; a missing service or no active network gives false.
	 */
	public static boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) FMXApplication.instance.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		}

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Returns the active network's IPv4 address as text, or an empty string when there is no
	 * service or active network, the type is neither mobile nor Wi-Fi, or no address is found.
	 */
	public static String getIpAddress2() {

		ConnectivityManager cm = (ConnectivityManager) FMXApplication.instance.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return "";
		}

		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info == null) {
			return "";
		}

		switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE: {
				try {
					// Returns the first non-loopback IPv4 address in enumeration order, which may
					// come from any interface, not only the mobile one.
					List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
					for (NetworkInterface intf : interfaces) {
						Enumeration<InetAddress> inetAddresses = intf.getInetAddresses();
						if (inetAddresses == null) continue;
						List<InetAddress> addrs = Collections.list(inetAddresses);
						for (InetAddress addr : addrs) {

							if (addr instanceof Inet4Address) {

								if (!addr.isLoopbackAddress()) {

									String sAddr = addr.getHostAddress();

									if (sAddr != null) {
										return sAddr.toUpperCase();
									}

								}

							}

						}
					}
				} catch (SocketException e) {
					Logger.error("i", e, "");
				}
				break;
			}

			case ConnectivityManager.TYPE_WIFI: {

				WifiManager wm = (WifiManager) FMXApplication.instance.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);

				if (wm == null) {
					break;
				}

				WifiInfo wifiInfo = wm.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				// The address is stored little-endian; swap to network byte order
				if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
					ipAddress = Integer.reverseBytes(ipAddress);
				}

				byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

				String ipAddressString;
				try {
					ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
				} catch (UnknownHostException ex) {
					Logger.error("i", ex, "");
					ipAddressString = "";
				}

				return ipAddressString;
			}

		}
		return "";
	}

	/**
	 * Derives the TOKEN parameter in three steps. The auth string plus a fixed suffix goes to
	 * z0.U0, that result is cut to its last 31 characters, and a fixed prefix is added before it
	 * goes to z0.W0. A null userId becomes empty, and CHANNEL is always sent empty.
	 */
	public static String buildReloginUrl(String userId, String sAuth) {

		if (userId == null) {
			userId = "";
		}

		String sTokenResult = z0.U0(sAuth + "<AUTH_SALT>");

		// Keep only the last 31 characters
		if (sTokenResult != null && sTokenResult.length() >= 31) {
			sTokenResult = sTokenResult.substring(sTokenResult.length() - 31);
		}

		String tokenKey = "<TOKEN_KEY_PREFIX>" + sTokenResult;

		String tokenEncrypted = z0.W0(tokenKey);

		String newUrl = "http://portal.example/relogin/login?"
				+ "FIRSTID=" + userId
				+ "&CHANNEL=" + "&TOKEN=" + tokenEncrypted;

		return newUrl;
	}

	public static String getAppPackageName() {
		return FMXApplication.instance.getApplicationContext().getPackageName();
	}

	/**
	 * Reads versionName for this app's own package; if the package manager cannot find it, the
	 * error is logged and an empty string is returned.
	 */
	public static String getAppVersionName() {
		PackageManager pm = FMXApplication.instance.getApplicationContext().getPackageManager();
		String version = "";
		try {
			version = pm.getPackageInfo(getAppPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("i", e, "");
		}
		return version;
	}

	/**
	 * Reports the default display's width and height as Display.getSize gives them; a missing
	 * window service gives a size of 0 by 0.
	 */
	public static Size getScreenSize() {
		WindowManager wm = (WindowManager) FMXApplication.instance.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return new Size(0, 0);
		}
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return new Size(size.x, size.y);
	}

	/**
	 * Focuses the view before asking for the keyboard, because SHOW_IMPLICIT targets the focused
	 * view; a null context makes it do nothing.
	 */
	public static void showKeyboard(Context context, View editText) {
		if (context != null) {
			editText.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Hides the keyboard through the given view's window token, so the view must be attached to a
	 * window for this to take effect; a null context makes it do nothing.
	 */
	public static void hideKeyboard(Context context, View editText) {
		if (context != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Hides the keyboard through editText's window token, just as hideKeyboard does.
	 */
	public static void hideKeyboardOnTap(Context context, View editText, View view) {
		if (context != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Buckets the absolute gap from now, so past and future dates read the same way. The units are
	 * rounded minutes under 45 minutes, hours under 24 hours, days under 30 days, 30-day months
	 * under 365 days, and 365-day years beyond that. Example: 50 minutes gives "1 hours", 40 days
	 * gives "1 months", and a null date gives null.
	 */
	public static String getTimeAgo(Date date) {

		if (date == null) {
			return null;
		}

		long time = date.getTime();

		Date curDate = new Date();
		long now = curDate.getTime();

		final double MILLIS_IN_SECOND = 1000;

		double diff = Math.abs(now - time);

		double diffMinutes = diff / MILLIS_IN_SECOND / 60;

		double diffHours = diffMinutes / 60;

		double diffDays = diffHours / 24;

		if (diffMinutes < 45) {
			return Math.round(diffMinutes) + " mins";
		} else if (diffHours < 24) {
			return Math.round(diffHours) + " hours";
		} else if (diffDays < 30) {
			return Math.round(diffDays) + " days";
		} else if (diffDays < 365) {
			return Math.round(diffDays / 30) + " months";
		} else {
			return Math.round(diffDays / 365) + " years";
		}

	}

}
