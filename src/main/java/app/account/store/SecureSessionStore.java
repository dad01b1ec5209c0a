/*
 * Backs the session store with EncryptedSharedPreferences, which encrypt keys with AES256_SIV and
 * values with AES256_GCM under an AES256_GCM master key. Objects pass through Gson as JSON
 * strings. readString gives "" for absent keys, and writes and removals go out through apply(). If
 * the key or the encrypted file cannot be set up, the constructor throws, so an instance always
 * has its preferences set.
 */
package app.account.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;

import app.log.Logger;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class SecureSessionStore extends SessionStore {

    public SharedPreferences preferences;

    /**
     * On key or file errors the constructor throws IllegalStateException.
     */
    public SecureSessionStore(Context context) {
        try {
            final MasterKey.Builder builder = new MasterKey.Builder(context);
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            final MasterKey masterKey = builder.build();
            // The file name is the package name plus "_preferences", so every instance in the app
            // opens the same encrypted file and sees the same entries.
            preferences = EncryptedSharedPreferences.create(
                    context,
                    context.getPackageName() + "_preferences",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException exception) {
            String m = "Can't initialize secure storage";
            // The failure is sent to Flurry under a fixed error id and to the debug log, each with
            // the cause attached, before the constructor throws.
            FlurryAgent.onError("Error.SecureStorage", m, exception);
            Logger.debug("c", m, exception);
            throw new IllegalStateException(m, exception);
        }
    }

    @Override
    public void writeValue(String key, Object value) {
        long time = SystemClock.elapsedRealtime();
        final String json = new Gson().toJson(value);
        writeString(key, json);
        time = SystemClock.elapsedRealtime() - time;
        String m = "set key = " + key + ", value = " + value + ", time = " + time;
    }

    @Override
    public <T> T readValue(String key, Class<T> type) {
        long time = SystemClock.elapsedRealtime();
        final String json = readString(key);
        final Gson gson = new Gson();
        T value = null;
        try {
            // A missing key reaches Gson as "", for which Gson returns null; a parse error is
            // logged and also leaves null, so callers must handle a null result.
            value = gson.fromJson(json, type);
        } catch (Exception e) {
            Logger.error("c", e, "failed to deserialize");
        }
        time = SystemClock.elapsedRealtime() - time;
        String m = "get key = " + key + ", value = " + value + ", class = " + type + ", time = " + time;
        return value;
    }

    @Override
    public void writeString(String key, String value) {
        SystemClock.elapsedRealtime();
        // apply() updates the in-memory map at once and writes the file in the background, so an
        // immediate read sees the new value but the disk write may not have finished.
        preferences.edit().putString(key, value).apply();
        SystemClock.elapsedRealtime();
    }

    @Override
    public String readString(String key) {
        SystemClock.elapsedRealtime();
        // An absent key yields "" and not null, which is the value that getToken and the uid
        // getters return before anything is stored.
        final String value = preferences.getString(key, "");
        SystemClock.elapsedRealtime();
        return value;
    }

    @Override
    public void remove2(String key) {
        SystemClock.elapsedRealtime();
        // Removal also goes through apply(), so readString returns "" for this key right away.
        preferences.edit().remove(key).apply();
        SystemClock.elapsedRealtime();
    }
}
