package app.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alterix.vod.data.db.AppDatabase_Impl;

import d.t.i_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and validates the Room schema for Node, Version, PushMessage and Bookmark.
 */
public class AppDatabaseSchema extends i_2.a {

    public final AppDatabase_Impl database;

    public AppDatabaseSchema(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Creates every table and index on a fresh database, then records the schema identity hash.
     */
    @Override
    public void a(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Node` (`title` TEXT, `id` TEXT NOT NULL, `children` TEXT, `isRoot` INTEGER NOT NULL, `localizedTitle` TEXT, `PromoImages` TEXT, `PrivateMetadata` TEXT, `BarkerChannelRef` TEXT, `RecommendationQuery` TEXT, `NodeLayoutInfo` TEXT, `parentId` TEXT, `nodeOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Node_id` ON `Node` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Node_isRoot` ON `Node` (`isRoot`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Node_parentId` ON `Node` (`parentId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Version` (`type` TEXT NOT NULL, `version` TEXT, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Version_type` ON `Version` (`type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `message` TEXT, `additionalText` TEXT, `timestamp` INTEGER NOT NULL, `deeplink` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`account` TEXT NOT NULL, `userId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `title` TEXT NOT NULL, `contentType` TEXT NOT NULL, `position` INTEGER, `creationDate` TEXT, `modifiedDate` TEXT, PRIMARY KEY(`account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash must match the one the database implementation expects, or opening fails;
        // change it with any schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e065780d5ba2b4943a72ccf8929acd3d')");
    }

    /**
     * Compares each table's live columns, keys and indices to the expected definition, stopping at
     * the first mismatch.
     */
    @Override
    public i_2.b b(SupportSQLiteDatabase _db) {
        // Each column entry lists name, type, not-null flag, primary-key position, default and
        // origin; not-null flags must match the CREATE statement exactly.
        final HashMap<String, d.t.o.c_2.a> _columnsNode = new HashMap<String, d.t.o.c_2.a>(12);
        _columnsNode.put("title", new d.t.o.c_2.a("title", "TEXT", false, 0, null, 1));
        // Position 1 marks id as the sole primary key column of Node.
        _columnsNode.put("id", new d.t.o.c_2.a("id", "TEXT", true, 1, null, 1));
        _columnsNode.put("children", new d.t.o.c_2.a("children", "TEXT", false, 0, null, 1));
        _columnsNode.put("isRoot", new d.t.o.c_2.a("isRoot", "INTEGER", true, 0, null, 1));
        _columnsNode.put("localizedTitle", new d.t.o.c_2.a("localizedTitle", "TEXT", false, 0, null, 1));
        _columnsNode.put("PromoImages", new d.t.o.c_2.a("PromoImages", "TEXT", false, 0, null, 1));
        _columnsNode.put("PrivateMetadata", new d.t.o.c_2.a("PrivateMetadata", "TEXT", false, 0, null, 1));
        _columnsNode.put("BarkerChannelRef", new d.t.o.c_2.a("BarkerChannelRef", "TEXT", false, 0, null, 1));
        _columnsNode.put("RecommendationQuery", new d.t.o.c_2.a("RecommendationQuery", "TEXT", false, 0, null, 1));
        _columnsNode.put("NodeLayoutInfo", new d.t.o.c_2.a("NodeLayoutInfo", "TEXT", false, 0, null, 1));
        _columnsNode.put("parentId", new d.t.o.c_2.a("parentId", "TEXT", false, 0, null, 1));
        _columnsNode.put("nodeOrder", new d.t.o.c_2.a("nodeOrder", "INTEGER", true, 0, null, 1));
        final HashSet<d.t.o.c_2.b> _foreignKeysNode = new HashSet<d.t.o.c_2.b>(0);
        final HashSet<d.t.o.c_2.d_2> _indicesNode = new HashSet<d.t.o.c_2.d_2>(3);
        _indicesNode.add(new d.t.o.c_2.d_2("index_Node_id", false, Arrays.asList("id")));
        _indicesNode.add(new d.t.o.c_2.d_2("index_Node_isRoot", false, Arrays.asList("isRoot")));
        _indicesNode.add(new d.t.o.c_2.d_2("index_Node_parentId", false, Arrays.asList("parentId")));
        final d.t.o.c_2 _infoNode = new d.t.o.c_2("Node", _columnsNode, _foreignKeysNode, _indicesNode);
        final d.t.o.c_2 _existingNode = d.t.o.c_2.a(_db, "Node");
        // A mismatch returns an invalid result naming the table with expected and found layouts,
        // so migration errors show both.
        if (!_infoNode.equals(_existingNode)) {
            return new i_2.b(false, "Node(com.alterix.vod.data.model.net.mds.Node).\n"
                    + " Expected:\n" + _infoNode + "\n"
                    + " Found:\n" + _existingNode);
        }
        final HashMap<String, d.t.o.c_2.a> _columnsVersion = new HashMap<String, d.t.o.c_2.a>(2);
        _columnsVersion.put("type", new d.t.o.c_2.a("type", "TEXT", true, 1, null, 1));
        _columnsVersion.put("version", new d.t.o.c_2.a("version", "TEXT", false, 0, null, 1));
        final HashSet<d.t.o.c_2.b> _foreignKeysVersion = new HashSet<d.t.o.c_2.b>(0);
        final HashSet<d.t.o.c_2.d_2> _indicesVersion = new HashSet<d.t.o.c_2.d_2>(1);
        // Only this index is unique, matching the UNIQUE index created for Version.
        _indicesVersion.add(new d.t.o.c_2.d_2("index_Version_type", true, Arrays.asList("type")));
        final d.t.o.c_2 _infoVersion = new d.t.o.c_2("Version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final d.t.o.c_2 _existingVersion = d.t.o.c_2.a(_db, "Version");
        if (!_infoVersion.equals(_existingVersion)) {
            return new i_2.b(false, "Version(com.alterix.vod.data.model.db.Version).\n"
                    + " Expected:\n" + _infoVersion + "\n"
                    + " Found:\n" + _existingVersion);
        }
        final HashMap<String, d.t.o.c_2.a> _columnsPushMessage = new HashMap<String, d.t.o.c_2.a>(6);
        // The autoincrement id is not null and the primary key, as declared in the CREATE
        // statement.
        _columnsPushMessage.put("id", new d.t.o.c_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsPushMessage.put("subject", new d.t.o.c_2.a("subject", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("message", new d.t.o.c_2.a("message", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("additionalText", new d.t.o.c_2.a("additionalText", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("timestamp", new d.t.o.c_2.a("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("deeplink", new d.t.o.c_2.a("deeplink", "TEXT", false, 0, null, 1));
        final HashSet<d.t.o.c_2.b> _foreignKeysPushMessage = new HashSet<d.t.o.c_2.b>(0);
        final HashSet<d.t.o.c_2.d_2> _indicesPushMessage = new HashSet<d.t.o.c_2.d_2>(0);
        final d.t.o.c_2 _infoPushMessage = new d.t.o.c_2("PushMessage", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final d.t.o.c_2 _existingPushMessage = d.t.o.c_2.a(_db, "PushMessage");
        if (!_infoPushMessage.equals(_existingPushMessage)) {
            return new i_2.b(false, "PushMessage(com.alterix.vod.data.model.db.PushMessage).\n"
                    + " Expected:\n" + _infoPushMessage + "\n"
                    + " Found:\n" + _existingPushMessage);
        }
        final HashMap<String, d.t.o.c_2.a> _columnsBookmark = new HashMap<String, d.t.o.c_2.a>(8);
        // account alone is the Bookmark primary key, so one row exists per account regardless of
        // user or content.
        _columnsBookmark.put("account", new d.t.o.c_2.a("account", "TEXT", true, 1, null, 1));
        _columnsBookmark.put("userId", new d.t.o.c_2.a("userId", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("contentId", new d.t.o.c_2.a("contentId", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("title", new d.t.o.c_2.a("title", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("contentType", new d.t.o.c_2.a("contentType", "TEXT", true, 0, null, 1));
        // position is the only nullable integer column here, mirrored by Integer in the row
        // mapping.
        _columnsBookmark.put("position", new d.t.o.c_2.a("position", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("creationDate", new d.t.o.c_2.a("creationDate", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("modifiedDate", new d.t.o.c_2.a("modifiedDate", "TEXT", false, 0, null, 1));
        final HashSet<d.t.o.c_2.b> _foreignKeysBookmark = new HashSet<d.t.o.c_2.b>(0);
        final HashSet<d.t.o.c_2.d_2> _indicesBookmark = new HashSet<d.t.o.c_2.d_2>(0);
        final d.t.o.c_2 _infoBookmark = new d.t.o.c_2("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final d.t.o.c_2 _existingBookmark = d.t.o.c_2.a(_db, "Bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
            return new i_2.b(false, "Bookmark(com.alterix.vod.data.model.net.uav.Bookmark).\n"
                    + " Expected:\n" + _infoBookmark + "\n"
                    + " Found:\n" + _existingBookmark);
        }
        // Reached only after all four tables match.
        return new i_2.b(true, null);
    }

}
