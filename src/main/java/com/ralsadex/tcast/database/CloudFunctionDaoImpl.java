package com.ralsadex.tcast.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralsadex.tcast.database.entity.CloudFunctionEntity;

import java.util.Collections;
import java.util.List;

/** What Room generates for CloudFunctionDao. */
public final class CloudFunctionDaoImpl implements CloudFunctionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CloudFunctionEntity> __insertionAdapterOfCloudFunctionEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CloudFunctionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCloudFunctionEntity = new EntityInsertionAdapter<CloudFunctionEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cloud_functions` (`_id`,`functionId`,`adDailyCount`,`adFreq`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudFunctionEntity value) {
                bindInteger(stmt, 1, value.id);
                if (value.functionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.functionId);
                }
                bindInteger(stmt, 3, value.adDailyCount);
                bindInteger(stmt, 4, value.adFreq);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cloud_functions WHERE functionId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cloud_functions";
            }
        };
    }

    private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    @Override
    public void insert(final CloudFunctionEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCloudFunctionEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<CloudFunctionEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCloudFunctionEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String functionId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        if (functionId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, functionId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Cursor queryAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cloud_functions", 0);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cloud_functions WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return __db.query(_statement);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
