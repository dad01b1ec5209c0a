// Stand-in for the SpotX video-ad SDK's com.brarevio.internal.SPXContext (not served by any
// registry): the activity the SDK runs in and the app's default settings.
package com.brarevio.internal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPXContext {
    private final Activity activity;

    public SPXContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public SharedPreferences getAppSettings() {
        return PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }
}
