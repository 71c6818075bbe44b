package com.ralsadex.tcast.database;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralsadex.tcast.database.entity.CloudFunctionEntity;

import java.util.List;

@Dao
public interface CloudFunctionDao {
    @Query("SELECT * FROM cloud_functions")
    Cursor queryAll();

    @Query("SELECT * FROM cloud_functions WHERE _id = :id")
    Cursor queryById(long id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CloudFunctionEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CloudFunctionEntity> entities);

    @Query("DELETE FROM cloud_functions WHERE functionId = :functionId")
    void delete(String functionId);

    @Query("DELETE FROM cloud_functions")
    void deleteAll();
}
