package com.ralsadex.tcast.database;

import androidx.room.g0;
import androidx.room.o0;
import androidx.room.q0;
import androidx.room.z;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class NscreenDatabase_Impl extends NscreenDatabase {
    private volatile CloudFunctionDao cloudFunctionDao;

    @Override
    protected b.g.a.c_2 f(z configuration) {
        return configuration.a.a(b.g.a.c_2.b_2.a(configuration.b).c(configuration.c).b(new q0(configuration, new q0.a(2) {

            @Override
            public void a(b.g.a.b_2 _db) {
                // Columns, types and the primary key here must match the expected schema built in
                // g, or validation reports a mismatch.
                _db.k("CREATE TABLE IF NOT EXISTS `cloud_functions` (`_id` INTEGER, `functionId` TEXT, `adDailyCount` INTEGER, `adFreq` INTEGER, PRIMARY KEY(`_id`))");
                _db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash. It is the same string passed to the q0 constructor
                // below, so a schema change must update both.
                _db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43cf0769bad6db1989f17c7626554fe9')");
            }

            @Override
            public void b(b.g.a.b_2 _db) {
                // Drops the only table, then hands the database to each entry of h in list order.
                _db.k("DROP TABLE IF EXISTS `cloud_functions`");
                if (NscreenDatabase_Impl.this.h != null) {
                    int _size = NscreenDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((o0.b_2) NscreenDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(b.g.a.b_2 _db) {
                if (NscreenDatabase_Impl.this.h != null) {
                    int _size = NscreenDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((o0.b_2) NscreenDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(b.g.a.b_2 _db) {
                // a_6 is set first, so p and the h entries run with it already pointing at this
                // database.
                NscreenDatabase_Impl.this.a_6 = _db;
                NscreenDatabase_Impl.this.p(_db);
                if (NscreenDatabase_Impl.this.h != null) {
                    int _size = NscreenDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((o0.b_2) NscreenDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void f(b.g.a.b_2 _db) {
                androidx.room.x0.c_2.a(_db);
            }

            @Override
            public void e(b.g.a.b_2 _db) {
            }

            // Compares the expected cloud_functions schema with the one found on disk
            @Override
            protected q0.b_2 g(b.g.a.b_2 _db) {
                // Expected schema: four nullable columns, only _id at primary key position 1, no
                // foreign keys and no indices. Any difference from the table on disk returns false
                // with both descriptions in the message.
                HashMap<String, androidx.room.x0.f_2.a> _columnsCloudFunctions = new HashMap<>(4);
                _columnsCloudFunctions.put("_id", new androidx.room.x0.f_2.a("_id", "INTEGER", false, 1, null, 1));
                _columnsCloudFunctions.put("functionId", new androidx.room.x0.f_2.a("functionId", "TEXT", false, 0, null, 1));
                _columnsCloudFunctions.put("adDailyCount", new androidx.room.x0.f_2.a("adDailyCount", "INTEGER", false, 0, null, 1));
                _columnsCloudFunctions.put("adFreq", new androidx.room.x0.f_2.a("adFreq", "INTEGER", false, 0, null, 1));
                HashSet<androidx.room.x0.f_2.b_2> _foreignKeysCloudFunctions = new HashSet<>(0);
                HashSet<androidx.room.x0.f_2.d_2> _indicesCloudFunctions = new HashSet<>(0);
                androidx.room.x0.f_2 _infoCloudFunctions = new androidx.room.x0.f_2("cloud_functions", _columnsCloudFunctions, _foreignKeysCloudFunctions, _indicesCloudFunctions);
                androidx.room.x0.f_2 _existingCloudFunctions = androidx.room.x0.f_2.a(_db, "cloud_functions");
                if (_infoCloudFunctions.equals(_existingCloudFunctions)) {
                    return new q0.b_2(true, null);
                }
                return new q0.b_2(false, "cloud_functions(com.ralsadex.tcast.database.entity.CloudFunctionEntity).\n Expected:\n" + _infoCloudFunctions + "\n Found:\n" + _existingCloudFunctions);
            }
        }, "43cf0769bad6db1989f17c7626554fe9", "2bd13880fc1a6a3bcf0977dc25c70acb")).a());
    }

    @Override
    protected g0 e() {
        // cloud_functions is the only table name given, and both maps are empty.
        return new g0(this, new HashMap(0), new HashMap(0), new String[]{"cloud_functions"});
    }

    @Override
    public CloudFunctionDao getCloudFunctionDao() {
        // Double-checked lazy creation locked on this, giving one CloudFunctionDaoImpl per
        // database. The volatile read lets the fast path skip the lock.
        CloudFunctionDao _result;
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
    protected Map<Class<?>, List<Class<?>>> k() {
        // Only CloudFunctionDao is registered, with the converters CloudFunctionDaoImpl reports.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CloudFunctionDao.class, CloudFunctionDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
