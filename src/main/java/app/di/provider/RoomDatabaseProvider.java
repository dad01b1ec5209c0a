/*
 * Opens the app's Room database under a file name derived from the package, registers the schema
 * migrations and permits queries on the main thread. Each get calls build again, which yields a
 * new AppDatabase instance.
 */
package app.di.provider;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.AppDatabaseSchema;

import com.alterix.vod.data.db.AppDatabase;
import com.alterix.vod.data.db.AppDatabase_Impl;

import dagger.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds the Room database for the app with its migrations, filling in the executors and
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
        
        // For package com.example.app the file is com.example.app.persistence.room.db.
        String dbName = ctx.getPackageName() + ".persistence.room.db";
        if (dbName == null || dbName.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }

        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(ctx, AppDatabase.class, dbName);
        
        // The three migrations chain, so a file at version 2 is moved through 3 and 4 to 5; Room
        // fails to open a file whose upgrade needs a step not registered here, since no fallback
        // is set.
        builder.addMigrations(AppDatabase.MIGRATION_2_3);
        builder.addMigrations(AppDatabase.MIGRATION_3_4);
        builder.addMigrations(AppDatabase.MIGRATION_4_5);

        // Without this, Room throws when a query runs on the main thread; with it, DAO calls may
        // block the UI thread.
        builder.allowMainThreadQueries();

                    // build returns Room's generated implementation, which the DAO providers cast
                    // to AppDatabase_Impl.
                    AppDatabase db2 = builder.build();
                    Preconditions.checkNotNull(db2, "Cannot return null from a non-@Nullable @Provides method");
                    return db2;
    }
}
