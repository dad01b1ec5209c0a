/*
 * Single enum instance that stores app settings in the default SharedPreferences of the
 * application and also keeps some state only in memory. Link lists and server preferences are
 * saved as JSON through a shared Gson, and the remote-control device is saved as its URI string.
 * Private get/put helpers are the only code here that touches the preferences store, and each
 * write goes through apply(). The menu index, settings status and highlight content are plain
 * fields, so they are lost when the process ends.
 */
package app.settings;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alterix.fmx.FMXApplication;

import app.settings2.SettingsView;
import app.media.model.MediaContent;
import app.model.Link;
import app.model.Preferences;
import app.log.Logger;

import java.util.List;

public enum AppPreferences {
    INSTANCE;

    public static final String INFORMATION_KEY_SIGNIN_API_BASE_URL = "signin";
    public static final String INFORMATION_KEY_OTP_API_BASE_URL = "apibaseurl";
    public static final String INFORMATION_KEY_OTP_RESEND_TIME = "otpresendtime";
    public static final String INFORMATION_KEY_FREE = "free";
    public static final String INFORMATION_KEY_SIGNUP = "signup";
    public static final String INFORMATION_KEY_PREFERENCES = "preferences";
    public static final String INFORMATION_KEY_FORGETPASSWORD = "forgetpassword";
    public static final String INFORMATION_KEY_WEB_SUPPORT_URL = "websupport";
    public static final String INFORMATION_KEY_SELFCARE = "selfcare";
    public static final String INFORMATION_KEY_DAILYMOTION = "Dailymotion";
    public static final String INFORMATION_KEY_TEL_NUMBER = "telnumber";
    public static final String INFORMATION_KEY_WELCOME_ADS_URL_MOBILE = "welcomeadsfmx";
    public static final String INFORMATION_KEY_WELCOME_ADS_URL_TABLET = "welcomeadsfmx-tablet";
    public static final String INFORMATION_KEY_HIGHLIGHTS_MOBILE = "highlights-mobile";
    public static final String INFORMATION_KEY_HIGHLIGHTS_TABLET = "highlights-tablet";
    public static final String INFORMATION_KEY_POSTER_ADS_URL = "posteradsfmx";
    public static final String PREFERENCES_KEY_ABOUT = "about";
    public static final String PREFERENCES_KEY_FAQ = "faq";
    public static final String PREFERENCES_KEY_TERMOFUSE = "termofuse";
    public static final String CONNECTED_RCU_DEVICE_INFO = "connectec_rcu_device_info";
    /**
     * Added to several key names, so "link_list" becomes "link_list.2". Changing it makes reads
     * use new keys and ignore values stored under the old ones.
     */
    public static final String VERSION = ".2";
    public static final String TAG = AppPreferences.class.getSimpleName();
    public static final String PREF_MAIN_MENU_ROOT_NODE = "root.node" + VERSION;
    public static final String PREF_LINK_LIST = "link_list" + VERSION;
    public static final String PREF_LOCALE = "locale" + VERSION;
    public static final String PREF_SERVER_INFO = "server.info" + VERSION;
    /**
     * Carries no VERSION suffix, so this flag keeps its stored value when VERSION changes.
     */
    public static final String PREF_FIRST_CONNECTION = "first";
    public static final String PREF_NAME = "fmx.preferences";
    public SharedPreferences sharedPreferences;
    public Gson gson = new GsonBuilder().create();
    /**
     * These three fields are never written to SharedPreferences. They reset to their defaults with
     * each new process.
     */
    public int selectedMainMenuIndex;
    public SettingsView.Status settingsEventStatus = SettingsView.Status.NONE;

    public MediaContent highlightContent;

    AppPreferences() {
        // Runs the first time INSTANCE is used, so FMXApplication.instance must already be set by
        // then.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FMXApplication.instance);
    }
    public int getSelectedMainMenuIndex() {
        return selectedMainMenuIndex;
    }

    public void setSelectedMainMenuIndex(int selectedMainMenuIndex) {
        this.selectedMainMenuIndex = selectedMainMenuIndex;
    }

    public SettingsView.Status getSettingsEventStatus() {
        return settingsEventStatus;
    }

    public void setSettingsEventStatus(SettingsView.Status settingsEventStatus) {
        this.settingsEventStatus = settingsEventStatus;
    }

    /**
     * Read-and-clear: the first call ever returns true and stores false, and every later call
     * returns false.
     */
    public boolean isFirstConnection() {
        boolean isFirst = getBoolean(PREF_FIRST_CONNECTION, true);
        if (isFirst) {
            putBoolean(PREF_FIRST_CONNECTION, false);
        }
        return isFirst;
    }

    /**
     * When nothing is stored, the "" default makes Gson return null, so callers get null instead
     * of an empty Preferences.
     */
    public Preferences getPreferenceList() {
        String jsonString = getString(PREF_SERVER_INFO, "");
        return gson.fromJson(jsonString, new TypeToken<Preferences>() {
        }.getType());
    }

    public String getLink(String key) {
        String serializedLinks = getString(PREF_LINK_LIST, "");
        List<Link> linkList = gson.fromJson(serializedLinks, new TypeToken<List<Link>>() {
        }.getType());
        if (linkList != null) {
            try {
                return getLink(linkList, key);
            } catch (Exception e) {
                Logger.error(TAG, e, "");
            }
        }
        return "http://0.0.0.0";
    }

    /**
     * Case-insensitive match where the first hit wins and a miss returns "". An entry with a null
     * identifier throws NullPointerException.
     */
    public String getLink(List<Link> linkList, String key) {
        for (Link linkItem : linkList) {
            if (linkItem.identifier.equalsIgnoreCase(key)) {
                return linkItem.url;
            }
        }
        return "";
    }

    public void setPreferenceList(Preferences preferences) {
        putString(PREF_SERVER_INFO, gson.toJson(preferences));
    }

    public void setLink(List<Link> linkList) {
        putString(PREF_LINK_LIST, gson.toJson(linkList));
    }

    /**
     * With nothing stored, the null string reaches Uri.parse. Any exception from parsing or
     * conversion is logged and turned into a null return.
     */
    public bluetooth.discovery.Endpoint getRcuDeviceInfo() {
        String endpointUri = getString(CONNECTED_RCU_DEVICE_INFO, null);
        try {
            return bluetooth.discovery.Endpoint.fromUri(Uri.parse(endpointUri));
        } catch (Exception e) {
            Logger.error(TAG, e, "");
            return null;
        }
    }

    /**
     * endpoint must be non-null. Its URI string is the form that getRcuDeviceInfo parses back.
     */
    public void setRcuDeviceInfo(bluetooth.discovery.Endpoint endpoint) {
        putString(CONNECTED_RCU_DEVICE_INFO, endpoint.getUri().toString());
    }

    public void removeRcuDeviceInfo() {
        remove(CONNECTED_RCU_DEVICE_INFO);
    }

    /**
     * These private helpers are the only access to the store. apply() makes a write visible to
     * later reads at once and saves it to disk in the background.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    private String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    private long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    private void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    private void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void setHighlightContent(MediaContent mediaContent) {
        highlightContent = mediaContent;
    }

    public MediaContent getHighlightContent() {
        return highlightContent;
    }
}
