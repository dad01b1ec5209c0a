/*
 * Gives Room's open helper the SQL for four entity tables, Node, Version, PushMessage and
 * Bookmark, plus Room's master table, and checks a live database against that schema.
 * createAllTables builds the tables and dropAllTables removes them. onValidateSchema compares each
 * live table with the expected one, and onCreate and onOpen pass the database on to the held
 * implementation. The columns, key positions and indices written in createAllTables must match
 * those rebuilt in onValidateSchema, or validation fails for that table.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alterix.vod.data.db.AppDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseSchema extends RoomOpenHelper.Delegate {

    /**
     * The Room database implementation that receives the create and open callbacks forwarded
     * below.
     */
    public final AppDatabase_Impl database;

    /**
     * The version is the schema version handed to Room's delegate, which Room compares with the
     * version stored in the database file.
     */
    public AppDatabaseSchema(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Node is keyed by id; isRoot and nodeOrder are NOT NULL INTEGER columns, and all the
        // other columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Node` (`title` TEXT, `id` TEXT NOT NULL, `children` TEXT, `isRoot` INTEGER NOT NULL, `localizedTitle` TEXT, `PromoImages` TEXT, `PrivateMetadata` TEXT, `BarkerChannelRef` TEXT, `RecommendationQuery` TEXT, `NodeLayoutInfo` TEXT, `parentId` TEXT, `nodeOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // These three non-unique indices must also appear, with the same names and columns, in the
        // index set built for Node in onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Node_id` ON `Node` (`id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Node_isRoot` ON `Node` (`isRoot`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Node_parentId` ON `Node` (`parentId`)");
        // Version is keyed by type, with a unique index on that same column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Version` (`type` TEXT NOT NULL, `version` TEXT, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Version_type` ON `Version` (`type`)");
        // AUTOINCREMENT gives rows inserted without an id increasing ids that SQLite does not
        // reuse after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT, `message` TEXT, `additionalText` TEXT, `timestamp` INTEGER NOT NULL, `deeplink` TEXT)");
        // Every Bookmark column except position and the two dates is NOT NULL, and position is the
        // only INTEGER column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`account` TEXT NOT NULL, `userId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `title` TEXT NOT NULL, `contentType` TEXT NOT NULL, `position` INTEGER, `creationDate` TEXT, `modifiedDate` TEXT, PRIMARY KEY(`account`, `userId`, `contentId`))");
        // room_master_table holds the schema identity hash; INSERT OR REPLACE on a fixed id keeps
        // it to a single row when this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '254acbc9a1eed95f54a0a4ec4ef2f402')");
    }

    /**
     * Drops the four tables, for a destructive migration.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `Node`");
        _db.execSQL("DROP TABLE IF EXISTS `Version`");
        _db.execSQL("DROP TABLE IF EXISTS `PushMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // Passes the newly created database on to the implementation.
        database.onDatabaseCreated(_db);
    }

    /**
     * Hands the open database to the database implementation, which starts using it.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        database.onDatabaseOpened(_db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, declared type, NOT NULL flag, position in the primary key (0 for
        // none), default value (none here) and a source flag; all of them take part in the
        // comparison with the live table.
        final HashMap<String, TableInfo.Column> _columnsNode = new HashMap<String, TableInfo.Column>(12);
        _columnsNode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        // Position 1 marks id as the first and only primary-key column, which matches PRIMARY
        // KEY(`id`) in the CREATE statement.
        _columnsNode.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNode.put("children", new TableInfo.Column("children", "TEXT", false, 0, null, 1));
        _columnsNode.put("isRoot", new TableInfo.Column("isRoot", "INTEGER", true, 0, null, 1));
        _columnsNode.put("localizedTitle", new TableInfo.Column("localizedTitle", "TEXT", false, 0, null, 1));
        _columnsNode.put("PromoImages", new TableInfo.Column("PromoImages", "TEXT", false, 0, null, 1));
        _columnsNode.put("PrivateMetadata", new TableInfo.Column("PrivateMetadata", "TEXT", false, 0, null, 1));
        _columnsNode.put("BarkerChannelRef", new TableInfo.Column("BarkerChannelRef", "TEXT", false, 0, null, 1));
        _columnsNode.put("RecommendationQuery", new TableInfo.Column("RecommendationQuery", "TEXT", false, 0, null, 1));
        _columnsNode.put("NodeLayoutInfo", new TableInfo.Column("NodeLayoutInfo", "TEXT", false, 0, null, 1));
        _columnsNode.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsNode.put("nodeOrder", new TableInfo.Column("nodeOrder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNode = new HashSet<TableInfo.Index>(3);
        _indicesNode.add(new TableInfo.Index("index_Node_id", false, Arrays.asList("id")));
        _indicesNode.add(new TableInfo.Index("index_Node_isRoot", false, Arrays.asList("isRoot")));
        _indicesNode.add(new TableInfo.Index("index_Node_parentId", false, Arrays.asList("parentId")));
        final TableInfo _infoNode = new TableInfo("Node", _columnsNode, _foreignKeysNode, _indicesNode);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices. Any difference returns a failed result whose message shows the expected and
        // found forms, and the later tables are not checked.
        final TableInfo _existingNode = TableInfo.read(_db, "Node");
        if (!_infoNode.equals(_existingNode)) {
            return new RoomOpenHelper.ValidationResult(false, "Node(com.alterix.vod.data.model.net.mds.Node).\n"
                    + " Expected:\n" + _infoNode + "\n"
                    + " Found:\n" + _existingNode);
        }
        final HashMap<String, TableInfo.Column> _columnsVersion = new HashMap<String, TableInfo.Column>(2);
        _columnsVersion.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsVersion.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersion = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique, which matches CREATE UNIQUE INDEX for Version.
        _indicesVersion.add(new TableInfo.Index("index_Version_type", true, Arrays.asList("type")));
        final TableInfo _infoVersion = new TableInfo("Version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final TableInfo _existingVersion = TableInfo.read(_db, "Version");
        if (!_infoVersion.equals(_existingVersion)) {
            return new RoomOpenHelper.ValidationResult(false, "Version(com.alterix.vod.data.model.db.Version).\n"
                    + " Expected:\n" + _infoVersion + "\n"
                    + " Found:\n" + _existingVersion);
        }
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPushMessage.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("additionalText", new TableInfo.Column("additionalText", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        // PushMessage has no indices, so an empty set is expected; an index added in SQL alone
        // would fail validation.
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("PushMessage", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "PushMessage");
        if (!_infoPushMessage.equals(_existingPushMessage)) {
            return new RoomOpenHelper.ValidationResult(false, "PushMessage(com.alterix.vod.data.model.db.PushMessage).\n"
                    + " Expected:\n" + _infoPushMessage + "\n"
                    + " Found:\n" + _existingPushMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(8);
        // account, userId and contentId make the Bookmark primary key, so each content has its
        // own row.
        _columnsBookmark.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, 1));
        // Key positions 2 and 3 fix the key order as account, userId, contentId, the same order as
        // PRIMARY KEY in the CREATE statement.
        _columnsBookmark.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
        _columnsBookmark.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 3, null, 1));
        _columnsBookmark.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsBookmark.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsBookmark.put("creationDate", new TableInfo.Column("creationDate", "TEXT", false, 0, null, 1));
        _columnsBookmark.put("modifiedDate", new TableInfo.Column("modifiedDate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "Bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
            return new RoomOpenHelper.ValidationResult(false, "Bookmark(com.alterix.vod.data.model.net.uav.Bookmark).\n"
                    + " Expected:\n" + _infoBookmark + "\n"
                    + " Found:\n" + _existingBookmark);
        }
        // Reached only when all four tables match, so the result is valid and has no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

}
