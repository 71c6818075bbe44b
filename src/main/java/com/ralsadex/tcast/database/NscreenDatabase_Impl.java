/*
 * Room implementation of NscreenDatabase. It builds the open helper, whose delegate creates,
 * drops, opens and validates the single cloud_functions table at schema version 2. It also sets up
 * the invalidation tracker for that table and lazily creates the DAO. When the database opens,
 * onOpen stores the connection in mDatabase and starts the tracker before any user callback runs.
 * clearAllTables and getCloudFunctionDao both use that opened database.
 */
package com.ralsadex.tcast.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class NscreenDatabase_Impl extends NscreenDatabase {
    /**
     * Volatile, so the unsynchronized fast-path read in getCloudFunctionDao sees a fully built
     * object.
     */
    private volatile CloudFunctionDao cloudFunctionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 2 matches the @Database version. The first hash string at the end must
        // equal the identity hash that createAllTables writes.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns, types and the primary key here must match the expected schema built in
                // onValidateSchema, or validation reports a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_functions` (`_id` INTEGER, `functionId` TEXT, `adDailyCount` INTEGER, `adFreq` INTEGER, PRIMARY KEY(`_id`))");
                // room_master_table stores the schema identity hash under the fixed row id 42, and
                // Room reads it on later opens to detect a changed schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash. It is the same string passed to the RoomOpenHelper constructor
                // below, so a schema change must update both.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43cf0769bad6db1989f17c7626554fe9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the only table, then hands the database to each callback in list order.
                _db.execSQL("DROP TABLE IF EXISTS `cloud_functions`");
                if (NscreenDatabase_Impl.this.mCallbacks != null) {
                    int _size = NscreenDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        NscreenDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after the tables are first created. Each registered callback gets onCreate
                // in list order, and a null callback list skips them.
                if (NscreenDatabase_Impl.this.mCallbacks != null) {
                    int _size = NscreenDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        NscreenDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first, so the tracker and the callbacks run with it already pointing at this
                // database.
                NscreenDatabase_Impl.this.mDatabase = _db;
                NscreenDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (NscreenDatabase_Impl.this.mCallbacks != null) {
                    int _size = NscreenDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        NscreenDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected cloud_functions schema with the one found on disk
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsCloudFunctions = new HashMap<>(4);
                // Arguments are the column name, its SQL type, notNull false (all four columns are
                // nullable, as in CREATE TABLE), the primary-key position (1 for _id, 0 for the
                // others), no default, and an origin flag.
                _columnsCloudFunctions.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsCloudFunctions.put("functionId", new TableInfo.Column("functionId", "TEXT", false, 0, null, 1));
                _columnsCloudFunctions.put("adDailyCount", new TableInfo.Column("adDailyCount", "INTEGER", false, 0, null, 1));
                _columnsCloudFunctions.put("adFreq", new TableInfo.Column("adFreq", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCloudFunctions = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCloudFunctions = new HashSet<>(0);
                TableInfo _infoCloudFunctions = new TableInfo("cloud_functions", _columnsCloudFunctions, _foreignKeysCloudFunctions, _indicesCloudFunctions);
                // Reads the columns, foreign keys and indices that cloud_functions actually has in
                // the open database.
                TableInfo _existingCloudFunctions = TableInfo.read(_db, "cloud_functions");
                // Any difference fails validation, for example adFreq stored as TEXT on disk. The
                // message below then shows the expected and found layouts side by side.
                if (_infoCloudFunctions.equals(_existingCloudFunctions)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "cloud_functions(com.ralsadex.tcast.database.entity.CloudFunctionEntity).\n Expected:\n" + _infoCloudFunctions + "\n Found:\n" + _existingCloudFunctions);
            }
        }, "43cf0769bad6db1989f17c7626554fe9", "2bd13880fc1a6a3bcf0977dc25c70acb")).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Registers cloud_functions as the only observed table, with no shadow tables and no
        // views, so writes to it can notify observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"cloud_functions"});
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread. The delete runs in a transaction, so it removes either all
        // rows or none.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cloud_functions`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is forced. VACUUM cannot run
            // inside a transaction, so it only reclaims space when no outer transaction is still
            // open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CloudFunctionDao getCloudFunctionDao() {
        CloudFunctionDao _result;
        // Once the DAO exists, the fast path returns it without locking. The synchronized recheck
        // makes two threads racing on first use share one CloudFunctionDaoImpl.
        if (this.cloudFunctionDao != null) {
            return this.cloudFunctionDao;
        }
        synchronized (this) {
            if (this.cloudFunctionDao == null) {
                this.cloudFunctionDao = new CloudFunctionDaoImpl(this);
            }
            _result = this.cloudFunctionDao;
        }
        return _result;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO to the type converters its implementation reports needing.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CloudFunctionDao.class, CloudFunctionDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
