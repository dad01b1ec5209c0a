/*
 * Picks the SessionStore implementation by platform level: above API 28 sessions go into the given
 * SQLCipher database, otherwise into a SecureSessionStore built from the context.
 */
package app.di.provider;

import android.content.Context;
import android.os.Build;

import app.account.store.DatabaseSessionStore;
import app.account.store.SecureSessionStore;
import app.account.store.SessionStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseHelperProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SQLiteDatabase> databaseProvider;

    public DatabaseHelperProvider(Provider<Context> contextProvider, Provider<SQLiteDatabase> databaseProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        Context ctx = contextProvider.get();
        // Both providers are resolved before the branch, so the database is obtained even when
        // SecureSessionStore is chosen.
        SQLiteDatabase db = databaseProvider.get();
        
        SessionStore helper;
        // For example, SDK 29 selects DatabaseSessionStore and SDK 28 selects SecureSessionStore.
        if (Build.VERSION.SDK_INT > 28) {
            helper = new DatabaseSessionStore(db);
        } else {
            helper = new SecureSessionStore(ctx);
        }
        
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
        return helper;
    }
}
