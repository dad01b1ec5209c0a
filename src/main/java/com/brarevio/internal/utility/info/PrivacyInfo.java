/*
 * Reads stored privacy and consent values from the app settings that the context supplies, with
 * one getter per preference key; a string key that was never stored comes back as null.
 */
package com.brarevio.internal.utility.info;

import android.content.SharedPreferences;

import com.brarevio.internal.SPXContext;

public class PrivacyInfo {

    public SharedPreferences _prefs;

    public PrivacyInfo(SPXContext context) {
        _prefs = context.getAppSettings();
    }

    public String  consentString() { return _prefs.getString("IABConsent_ConsentString", null); }
    /**
     * Returns 0 when the key was never stored, so a missing value and a stored 0 look the same to
     * callers.
     */
    public int     gdprApplies()   { return _prefs.getInt   ("IABTCF_gdprApplies",       0);    }
    public String  tcString()      { return _prefs.getString("IABTCF_TCString",           null); }
    public String  uspString()     { return _prefs.getString("IABUSPrivacy_String",       null); }
    public String  isSubjectToGDPR(){ return _prefs.getString("IABConsent_SubjectToGDPR", null); }
}
