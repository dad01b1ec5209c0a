package app.di.provider;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.AppDatabaseSchema;

import com.alterix.vod.data.db.AppDatabase;
import com.alterix.vod.data.db.AppDatabase_Impl;

import f.d.c.a.j0.a.z0;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds the Room database for the app with both migrations, filling in the executors and
 * open-helper factory left unset.
 */
public final class RoomDatabaseProvider implements Provider {
    public final Provider<Context> contextProvider;

    public RoomDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context ctx = contextProvider.get();
        
        // The name is never empty, as it always has a suffix, so this check cannot fail.
        String dbName = ctx.getPackageName() + ".persistence.room.db";
        if (dbName == null || dbName.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }

        RoomDatabase.Builder<AppDatabase> builder = new RoomDatabase.Builder<>(ctx, AppDatabase.class, dbName);
        
        builder.a(AppDatabase.FIRST_MIGRATION);
        builder.a(AppDatabase.SECOND_MIGRATION);

        builder.g = true;

        if (builder.c == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        } else if (builder.a == null) {
            throw new IllegalArgumentException("Must provide an abstract class that extends RoomDatabase");
        } else {
            // When only one executor is set it is used for both; when neither is set both share
            // the default.
            if (builder.d_4 == null && builder.e == null) {
                Executor executor = d.c.a.a.a.e;
                builder.d_4 = executor;
                builder.e = executor;
            } else {
                Executor executor;
                if (builder.d_4 != null && builder.e == null) {
                    executor = builder.d_4;
                    builder.e = executor;
                } else if (builder.d_4 == null) {
                    executor = builder.e;
                    if (executor != null) {
                        builder.d_4 = executor;
                    }
                }
            }

            if (builder.f == null) {
                builder.f = new d.w.a.c.c_2();
            }

            DatabaseConfiguration configuration = new DatabaseConfiguration(builder.c, builder.b, builder.f, builder.j, null, builder.g, builder.h.resolve(builder.c), builder.d_4, builder.e, false, builder.i, false, null, null, null);
            Class klass = builder.a;
            String fullPackage = klass.getPackage().getName();
            String name = klass.getCanonicalName();
            // Strips the package and turns nested-class dots into underscores, e.g. a.b.Outer.Db
            // becomes Outer_Db_Impl.
            String postPackageName = !fullPackage.isEmpty() ? name.substring(fullPackage.length() + 1) : name;
            String implName = postPackageName.replace('.', '_') + "_Impl";

            // the generated implementation sits next to the database class
            RoomDatabase room;
            try {
                String fullImplClassName = fullPackage.isEmpty() ? implName : fullPackage + "." + implName;
                Class<?> implClass = Class.forName(fullImplClassName);
                room = (RoomDatabase) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor" + klass.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + klass.getCanonicalName());
            }

            if (room == null) {
                throw null;
            } else {
                AppDatabase_Impl dbImpl = (AppDatabase_Impl) room;
                // The schema version is 4; the two hashes are checked against the stored schema
                // when the database opens.
                RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new AppDatabaseSchema(dbImpl, 4), "e065780d5ba2b4943a72ccf8929acd3d", "38e60c7aa751c377f866fd224aead53e");
                
                Context configContext = configuration.b;
                String configName = configuration.c;
                if (configContext == null) {
                    throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
                } else {
                    SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(configContext, configName, openCallback, false);
                    SupportSQLiteOpenHelper helper = configuration.a.create(helperConfiguration);
                    
                    // The helper must be set before write-ahead logging is applied, since the call
                    // goes through it.
                    room.c = helper;
                    if (helper instanceof d.t.l_2) {
                        d.t.l_2 copyHelper = (d.t.l_2) helper;
                        copyHelper.f_4 = configuration;
                    }

                    boolean walEnabled = configuration.g == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
                    room.c.setWriteAheadLoggingEnabled(walEnabled);

                    room.g = configuration.e;
                    room.b = configuration.h;
                    new ArrayDeque<>();
                    room.e = configuration.f;
                    room.f = walEnabled;
                    
                    // Only for a multi-instance invalidation setting; the tracker's object is
                    // built and not kept.
                    if (configuration.j) {
                        d.t.f_2 tracker = room.d_4;
                        new d.t.g_2(configuration.b, configuration.c, tracker, tracker.d.b);
                    }

                    AppDatabase db2 = (AppDatabase) room;
                    z0.M(db2, "Cannot return null from a non-@Nullable @Provides method");
                    return db2;
                }
            }
        }
    }
}
