package app.di.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.account.store.SecureSessionStore;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

import javax.inject.Provider;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public final class SqlCipherDatabaseProvider implements Provider {
    public final Provider<Context> contextProvider;

    public SqlCipherDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context ctx = contextProvider.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String keyStoreKey = "uuid";
        String uuid = prefs.getString(keyStoreKey, null);
        
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(keyStoreKey, uuid).apply();
        }

        SecureSessionStore storage = new SecureSessionStore(ctx);
        Gson localGson = new Gson();
        char[] passphrase = null;
        
        String storedKey;
        try {
            storedKey = storage.readString(uuid);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the stored passphrase", e);
        }
        try {
            passphrase = localGson.fromJson(storedKey, new CharArrayTypeToken().getType());
        } catch (Exception e) {
            // an unreadable stored passphrase is replaced below
        }

        if (passphrase == null) {
            passphrase = UUID.randomUUID().toString().toCharArray();
            String tempVal = localGson.toJson(passphrase);
            storage.writeString(uuid, tempVal);
        }
        
        SQLiteDatabase.loadLibs(ctx);

        File db = ctx.getDatabasePath(ctx.getPackageName() + ".persistence.raw.db");
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openOrCreateDatabase(db.getPath(), passphrase, null);
        } catch (SQLiteException e) {
            db.delete();
        }

        if (database == null) {
            database = SQLiteDatabase.openOrCreateDatabase(db.getPath(), passphrase, null);
        }
        
        Arrays.fill(passphrase, '\u0000');
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
