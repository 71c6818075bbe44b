package com.ralsadex.tcast.database;

import android.content.Context;

import androidx.room.n0;
import androidx.room.o0;

public abstract class NscreenDatabase extends o0 {
    private static volatile NscreenDatabase instance;

    public abstract CloudFunctionDao getCloudFunctionDao();

    /**
     * Double-checked lazy singleton, so every caller shares one database on the file
     * "nscreen_database". The volatile field lets other threads see a fully built instance without
     * taking the lock.
     */
    public static NscreenDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (NscreenDatabase.class) {
                if (instance == null) {
                    instance = (NscreenDatabase) n0.a(context, NscreenDatabase.class, "nscreen_database").b().a();
                }
            }
        }
        return instance;
    }
}
