/*
 * Declares the Room database that holds the cloud_functions table, hands out one shared instance
 * per process, and gives callers the CloudFunctionDao through it.
 */
package com.ralsadex.tcast.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralsadex.tcast.database.entity.CloudFunctionEntity;

@Database(entities = {CloudFunctionEntity.class}, version = 2, exportSchema = false)
public abstract class NscreenDatabase extends RoomDatabase {
    private static volatile NscreenDatabase instance;

    public abstract CloudFunctionDao getCloudFunctionDao();

    public static NscreenDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (NscreenDatabase.class) {
                if (instance == null) {
                    // Double-checked locking on the volatile field builds at most one instance,
                    // and only the first caller's context is used. fallbackToDestructiveMigration
                    // means a version change with no migration drops and recreates the tables,
                    // losing their rows.
                    instance = Room.databaseBuilder(context, NscreenDatabase.class, "nscreen_database").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
