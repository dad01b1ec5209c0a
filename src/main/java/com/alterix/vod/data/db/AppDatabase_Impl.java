package com.alterix.vod.data.db;

import app.database.BookmarkDao;
import app.database.DaoMarker;
import app.database.NodeDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile makes a DAO written by one thread visible to other threads.
     */
    public volatile DaoMarker contentDao;
    public volatile BookmarkDao bookmarkDao;
    public volatile NodeDao pushMessageDao;
}
