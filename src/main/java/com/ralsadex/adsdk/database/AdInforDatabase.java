/*
 * Persists ad bookkeeping in a local SQLite database with four tables: exposure counts keyed by
 * adid, spot rows holding a pvm URL with cookie and UA keyed by appid, rows pairing a pvm URL with
 * a mapping URL, and material names keyed by adid. Each data-access method opens the database
 * through the helper and runs one query, or a delete followed by inserts. It then closes the
 * database in a finally block, all while holding one static lock shared by every instance. Readers
 * take columns by position, so they depend on the column order that onCreate declares. A caught
 * SQLiteException is logged and turns into a default result (-1, 0, an empty list or an empty
 * string) instead of propagating.
 */
package com.ralsadex.adsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.ralsadex.adsdk.info.AdUploadInfo;
import com.ralsadex.adsdk.info.AdsContent;

import java.util.ArrayList;

/**
 * Save the information of the advertisement for reuse.
 */

public class AdInforDatabase extends SQLiteOpenHelper {

    private static final String TAG = "AdInforDatabase";

    /**
     * Any change to this number makes SQLiteOpenHelper call onUpgrade on an existing database,
     * which drops every table and so discards all stored rows.
     */
    public static final int DATABASE_VERSION = 10;
    public static final String DATABASE_NAME = "ad_db";
    /**
     * A static zero-length array serves only as a monitor, so readers and writers in every
     * instance of this helper share one lock.
     */
    private static final byte[] WRITE_LOCK = new byte[0];//for lock

    // The ad_exposure_table save the exposure times of every ad.
    public static final String AD_EXPOSURE_TABLE = "ad_exposure_table";
    /**
     * The exposure table's columns are created in the order _id, adid, exposure_times, and
     * getAdExposureTimes reads the count at position 2, so that order must be kept.
     */
    public static final String AD_EXPOSURE_APPID = "adid";
    public static final String AD_EXPOSURE_TIMES = "exposure_times";

    // The ad_spot_table save the spot ad url when it showed.
    public static final String AD_SPOT_TABLE = "ad_spot_table";
    /**
     * Spot table columns are created as _id, appid, ad_pvm, ad_pvm_cookie, ad_pvm_ua, and
     * getAdSpotInfoList reads positions 1 to 4 in that order into mKey, mUrl, mCookie and mUA.
     */
    public static final String AD_SPOT_APPID = "appid";
    public static final String AD_SPOT_PVM = "ad_pvm";
    public static final String AD_SPOT_PVM_COOKIE = "ad_pvm_cookie";
    public static final String AD_SPOT_PVM_UA = "ad_pvm_ua";

    // The ad_spotpvtpm_table save the boot spot ad url when it showed.
    public static final String AD_SPOT_PVTPM_TABLE = "ad_spotpvtpm_table";
    /**
     * These columns follow _id in this order; getAdBootSpotPvtpmInfoList maps positions 1 to 4 to
     * mKey, mUrl, mCookie and mUA, and both that reader and deleteBootPvtpmItem match rows on
     * ad_spotpvm.
     */
    public static final String AD_SPOTPVM = "ad_spotpvm";
    public static final String AD_SPOTPVTPM = "ad_spotpvtpm";
    public static final String AD_SPOTPVTPM_COOKIE = "ad_spotpvtpm_cookie";
    public static final String AD_SPOTPVTPM_UA = "ad_spotpvtpm_ua";

    // The ad_material_table save the ad material for reuse.
    public static final String AD_MATERIAL_TABLE = "ad_material_table";
    /**
     * This uses the same column name, adid, as AD_EXPOSURE_APPID but belongs to the material
     * table, laid out as _id, adid, adMaterial; readers take position 1 for the adid and 2 for the
     * material.
     */
    public static final String AD_ID = "adid";
    public static final String AD_MATERIAL = "adMaterial";

    public AdInforDatabase(Context context) {
        // The null cursor factory selects the default cursors, and the database file is created or
        // upgraded on the first getReadableDatabase or getWritableDatabase call, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION );
    }

    /**
     * Creates the four tables, each with an autoincrement _id; IF NOT EXISTS keeps the statements
     * from failing when a table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // db: creates exposure table
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(AD_EXPOSURE_TABLE);
        sb.append(" (");
        sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(AD_EXPOSURE_APPID + " TEXT, ");
        sb.append(AD_EXPOSURE_TIMES + " INTEGER) ");
        db.execSQL(sb.toString());

        // db: creates spot ad table
        sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(AD_SPOT_TABLE);
        sb.append(" (");
        sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(AD_SPOT_APPID + " TEXT, ");
        sb.append(AD_SPOT_PVM + " TEXT, ");
        sb.append(AD_SPOT_PVM_COOKIE + " TEXT, ");
        sb.append(AD_SPOT_PVM_UA + " TEXT)");
        db.execSQL(sb.toString());

        // db: creates boot spot mapping spot ad table
        sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(AD_SPOT_PVTPM_TABLE);
        sb.append(" (");
        sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(AD_SPOTPVM + " TEXT, ");
        sb.append(AD_SPOTPVTPM + " TEXT, ");
        sb.append(AD_SPOTPVTPM_COOKIE + " TEXT, ");
        sb.append(AD_SPOTPVTPM_UA + " TEXT)");
        db.execSQL(sb.toString());

        // db: creates material ad table
        sb = new StringBuilder();
        sb.append( "CREATE TABLE IF NOT EXISTS ");
        sb.append(AD_MATERIAL_TABLE);
        sb.append(" (");
        sb.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(AD_ID + " TEXT, ");
        sb.append(AD_MATERIAL + " TEXT)");
        db.execSQL(sb.toString());
    }

    /**
     * Handles every version change by dropping all four tables and rebuilding them through
     * onCreate, so no data carries over between versions.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // db: destroy old database
        db.execSQL ("DROP TABLE IF EXISTS " + AD_EXPOSURE_TABLE);
        db.execSQL ("DROP TABLE IF EXISTS " + AD_SPOT_TABLE);
        db.execSQL ("DROP TABLE IF EXISTS " + AD_SPOT_PVTPM_TABLE);
        db.execSQL ("DROP TABLE IF EXISTS " + AD_MATERIAL_TABLE);

        // db: create tables
        onCreate(db);
    }

    /**
     * Returns the stored count for adid, or 0 when there is no row or a SQLiteException is caught.
     * If several rows ever share the adid, only the first one the cursor returns is used; the
     * delete-then-insert in addAdExposure keeps it to one row.
     */
    public int getAdExposureTimes(String adid) {
        int exposureTimes = 0;
        String selection = AD_EXPOSURE_APPID + "=?";
        String [] selectionArgs = new String[] {adid};

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getReadableDatabase();
                cursor = db.query(AD_EXPOSURE_TABLE, null, selection, selectionArgs, null, null, null);
                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // Position 2 is exposure_times because the query passes a null projection
                        // and so returns all columns in creation order.
                        exposureTimes = cursor.getInt(2);
                    }
                }
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The database is closed after every call and reopened by the next one; because
                // open, use and close all happen under WRITE_LOCK, no other method of this class
                // can close it while it is in use.
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        return exposureTimes;
    }

    /**
     * Replaces the count for adid rather than adding to it: the old row is deleted and a fresh one
     * is inserted with times. A caller that wants an increment must read getAdExposureTimes first
     * and pass the new total, for example 3 after reading 2. Returns the new row id, or -1 when a
     * SQLiteException is caught.
     */
    public long addAdExposure( String adid, int times ) {
        SelfLog.show(TAG, "addAdExposure in--------------- " );
        long row = -1;

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();

                String where = AD_EXPOSURE_APPID + "=?";
                String[] whereValue = { adid };
                // The delete and the insert are not wrapped in a transaction, so if the insert
                // fails the adid is left with no row and afterwards reads back as 0.
                db.delete(AD_EXPOSURE_TABLE, where, whereValue);

                ContentValues values = new ContentValues();
                values.put(AD_EXPOSURE_APPID, adid);
                values.put(AD_EXPOSURE_TIMES, times);
                row = db.insertOrThrow(AD_EXPOSURE_TABLE, null, values);
            } catch (SQLiteException e) {
                e.printStackTrace();
                SelfLog.showError(TAG, "addAdExposure " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "addAdExposure out-------------- " );

        return row;
    }

    /**
     * Removes every exposure row for adid, after which getAdExposureTimes reports 0 for it.
     */
    public void deleteAdExposureItem( String adid ) {
        SelfLog.show(TAG, "deleteAdExposureItem in--------------- " );

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();

                String where = AD_EXPOSURE_APPID + "=?";
                String[] whereValue = {adid};
                db.delete(AD_EXPOSURE_TABLE, where, whereValue);
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "deleteAdExposureItem " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "deleteAdExposureItem out--------------- " );
    }

    /**
     * Replaces all spot rows for appid. When adUploadList is non-empty, each entry supplies URL,
     * cookie and UA, and pvmList is ignored; otherwise each pvmList string becomes a row with an
     * empty cookie and UA. Returns the id of the last inserted row, so two upload entries give two
     * rows and the second row's id. Returns -1 when both lists are null or empty, or when a
     * SQLiteException is caught.
     */
    public long addAdSpotInfor( String appid, ArrayList<AdUploadInfo> adUploadList, ArrayList<String> pvmList ) {
        SelfLog.show(TAG, "addAdSpotInfor in--------------- " );
        long row = -1;
        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();

                String where = AD_SPOT_APPID + "=?";
                String[] whereValue = {appid};
                // The delete runs before either list is checked, so a call with two empty lists
                // simply clears the rows for appid.
                db.delete(AD_SPOT_TABLE, where, whereValue);

                if (adUploadList != null && adUploadList.size() > 0) {
                    SelfLog.show(TAG, "addAdSpotInfor adUploadInfoList " + adUploadList.size());
                    for (int i = 0; i < adUploadList.size(); i++) {
                        ContentValues values = new ContentValues();
                        values.put(AD_SPOT_APPID, appid);
                        values.put(AD_SPOT_PVM, adUploadList.get(i).getmUrl());
                        values.put(AD_SPOT_PVM_COOKIE, adUploadList.get(i).getmCookie());
                        values.put(AD_SPOT_PVM_UA, adUploadList.get(i).getmUA());
                        row = db.insertOrThrow(AD_SPOT_TABLE, null, values);
                    }
                }else if (pvmList != null && pvmList.size() > 0) {
                    SelfLog.show(TAG, "addAdSpotInfor adPvmList " + pvmList.size());
                    for (int i = 0; i < pvmList.size(); i++) {
                        ContentValues values = new ContentValues();
                        values.put(AD_SPOT_APPID, appid);
                        values.put(AD_SPOT_PVM, pvmList.get(i));
                        // Empty strings are stored rather than nulls, so readers get "" for the
                        // cookie and UA of these rows.
                        values.put(AD_SPOT_PVM_COOKIE, "");
                        values.put(AD_SPOT_PVM_UA, "");
                        row = db.insertOrThrow(AD_SPOT_TABLE, null, values);
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                SelfLog.showError(TAG, "addAdSpotInfor " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "addAdSpotInfor out-------------- " );
        SelfLog.show(TAG, "addAdSpotInfor row " + row);


        return row;
    }

    /**
     * Clears the spot rows for appid, the same delete that addAdSpotInfor runs before it inserts.
     */
    public void deletePvmItem( String appid ) {
        SelfLog.show(TAG, "deletePvmItem in--------------- " );

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                String where = AD_SPOT_APPID + "=?";
                String[] whereValue = {appid};
                db.delete(AD_SPOT_TABLE, where, whereValue);
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "deletePvmItem " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "deletePvmItem out--------------- " );
    }

    /**
     * Returns every spot row for appid as an AdDatabaseInfo whose mKey holds the appid. An unknown
     * appid or a caught SQLiteException yields an empty list, never null.
     */
    public ArrayList<AdDatabaseInfo> getAdSpotInfoList( String appid ) {
        ArrayList<AdDatabaseInfo> list = new ArrayList<>();
        String selection = AD_SPOT_APPID + "=?";
        String [] selectionArgs = new String[] {appid};

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getReadableDatabase();
                cursor = db.query(AD_SPOT_TABLE, null, selection, selectionArgs, null, null, null);

                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AdDatabaseInfo pair = new AdDatabaseInfo();
                            pair.mKey = cursor.getString(1);
                            pair.mUrl = cursor.getString(2);
                            pair.mCookie = cursor.getString(3);
                            pair.mUA = cursor.getString(4);
                            list.add(pair);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "getAdSpotInfoList " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "getAdSpotInfoList list "+ list.size());

        return list;
    }

    /**
     * Appends one row pairing pvmUrl with mappingUrl and its cookie and UA. Unlike addAdSpotInfor
     * it deletes nothing first, so repeated calls with the same pvmUrl leave several rows, and
     * getAdBootSpotPvtpmInfoList returns all of them. Returns the new row id, or -1.
     */
    public long addAdSpotPvtpmInfor(String pvmUrl, String mappingUrl, String cookie, String ua) {
        SelfLog.show(TAG, "addAdSpotPvtpmInfor in--------------- " );
        long row = -1;

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(AD_SPOTPVM, pvmUrl);
                values.put(AD_SPOTPVTPM, mappingUrl);
                values.put(AD_SPOTPVTPM_COOKIE, cookie);
                values.put(AD_SPOTPVTPM_UA, ua);
                row = db.insertOrThrow(AD_SPOT_PVTPM_TABLE, null, values);
            } catch (SQLiteException e) {
                e.printStackTrace();
                SelfLog.showError(TAG, "addAdSpotPvtpmInfor " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "addAdSpotPvtpmInfor out-------------- " );
        SelfLog.show(TAG, "addAdSpotPvtpmInfor row "+ row);

        return row;
    }

    /**
     * Deletes the rows whose ad_spotpvm equals the argument, so the value passed must be a pvmUrl
     * given to addAdSpotPvtpmInfor.
     */
    public void deleteBootPvtpmItem( String appid ) {
        SelfLog.show(TAG, "deleteBootPvtpmItem in--------------- " );

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                String where = AD_SPOTPVM + "=?";
                String[] whereValue = {appid};
                db.delete(AD_SPOT_PVTPM_TABLE, where, whereValue);
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "deleteBootPvtpmItem " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "deleteBootPvtpmItem out--------------- " );
    }

    /**
     * Looks up rows by their ad_spotpvm value; in each result mKey holds that value and mUrl holds
     * the mapping URL, in whatever order SQLite returns them. Returns an empty list when nothing
     * matches or a SQLiteException is caught.
     */
    public ArrayList<AdDatabaseInfo> getAdBootSpotPvtpmInfoList( String appid ) {
        ArrayList<AdDatabaseInfo> list = new ArrayList<>();
        String selection = AD_SPOTPVM + "=?";
        String [] selectionArgs = new String[] {appid};

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getReadableDatabase();
                cursor = db.query(AD_SPOT_PVTPM_TABLE, null, selection, selectionArgs, null, null, null);

                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            AdDatabaseInfo pair = new AdDatabaseInfo();
                            pair.mKey = cursor.getString(1);
                            pair.mUrl = cursor.getString(2);
                            pair.mCookie = cursor.getString(3);
                            pair.mUA = cursor.getString(4);
                            list.add(pair);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "getAdBootSpotPvtpmInfoList " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "getAdBootSpotPvtpmInfoList list "+ list.size());

        return list;
    }

    /**
     * Replaces the material rows for adid with one row per AdsContent, storing only
     * getAdsFileName(). This method and the material methods after it lock the instance first and
     * then WRITE_LOCK, in the same order each time. The earlier methods take WRITE_LOCK alone, so
     * none of these methods waits on the two locks in opposite orders. Returns the last inserted
     * id, or -1 when list is null or empty or a SQLiteException is caught.
     */
    public synchronized long addAdMaterialInfor( String adid, ArrayList<AdsContent> list ) {
        SelfLog.show(TAG, "addAdMaterialInfor in------ " );
        long row = -1;

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();

                String where = AD_ID + "=?";
                String[] whereValue = {adid};
                db.delete(AD_MATERIAL_TABLE, where, whereValue);

                // As in addAdSpotInfor, a null or empty list still leaves the earlier materials of
                // adid deleted.
                if (list != null && list.size() > 0) {
                    SelfLog.show(TAG, "addAdMaterialInfor adsContentList " + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        ContentValues values = new ContentValues();
                        values.put(AD_ID, adid);
                        values.put(AD_MATERIAL, list.get(i).getAdsFileName());
                        row = db.insertOrThrow(AD_MATERIAL_TABLE, null, values);
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
                SelfLog.showError(TAG, "addAdMaterialInfor " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "addAdMaterialInfor out-------------- " );
        SelfLog.show(TAG, "addAdMaterialInfor row "+ row);

        return row;
    }

    /**
     * The argument is matched against the adid column (AD_ID). Returns the material names stored
     * for it, or an empty list.
     */
    public synchronized ArrayList<String> getAdMaterialList( String appid ) {
        SelfLog.show(TAG, "getAdMaterialList in adid-- " + appid);
        ArrayList<String> list = new ArrayList<String>();

        String selection = AD_ID + "=?";
        String [] selectionArgs = new String[] {appid};

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getReadableDatabase();
                cursor = db.query(AD_MATERIAL_TABLE, null, selection, selectionArgs, null, null, null);

                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Position 2 is adMaterial in the material table's creation order.
                            String material = cursor.getString(2);
                            list.add(material);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "getAdMaterialList " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "getAdMaterialList list "+ list.size());

        return list;
    }

    /**
     * Works as a reverse lookup: returns the adid of each row whose material equals mFileName, one
     * entry per row, so an adid stored twice with that file appears twice.
     */
    public synchronized ArrayList<String> getAdIDListByAdMaterial(String mFileName) {
        SelfLog.show(TAG, "getAdIDListByAdMaterial in adMaterial-- " + mFileName);
        ArrayList<String> list = new ArrayList<String>();

        String selection = AD_MATERIAL + "=?";
        String [] selectionArgs = new String[] {mFileName};

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getReadableDatabase();
                cursor = db.query(AD_MATERIAL_TABLE, null, selection, selectionArgs, null, null, null);

                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Position 1 holds the adid, so this list collects ids, not materials.
                            String material = cursor.getString(1);
                            list.add(material);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "getAdIDListByAdMaterial " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "getAdIDListByAdMaterial list "+ list.size());

        return list;
    }

    /**
     * Empties the material table for all adids at once.
     */
    public synchronized void deleteAdMaterial( ) {
        SelfLog.show(TAG, "deleteAdMaterial in------ " );

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                db.delete(AD_MATERIAL_TABLE, null, null);
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "deleteAdMaterial " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "deleteAdMaterial out--------------- " );
    }

    /**
     * Deletes the rows of every adid that refers to this material name, matching the same rows
     * that getAdIDListByAdMaterial finds.
     */
    public synchronized void deleteAdMaterialItem(String adMaterial) {
        SelfLog.show(TAG, "deleteAdMaterialItem in----adMaterial---- " + adMaterial);

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                String where = AD_MATERIAL + "=?";
                String[] whereValue = { adMaterial };
                db.delete(AD_MATERIAL_TABLE, where, whereValue);
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "deleteAdMaterialItem " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "deleteAdMaterialItem out--------------- " );
    }

    /**
     * Deletes only the material rows of adid, the same step that addAdMaterialInfor runs before
     * inserting.
     */
    public synchronized void deleteAdMaterialItemByAdid(String adid) {
        SelfLog.show(TAG, "deleteAdMaterialItemByAdid in----adid---- " + adid);

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                String where = AD_ID + "=?";
                String[] whereValue = { adid };
                db.delete(AD_MATERIAL_TABLE, where, whereValue);
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, "deleteAdMaterialItemByAdid " + e.toString());
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "deleteAdMaterialItemByAdid out--------------- ");
    }

    /**
     * Returns the adMaterial of the first row from a query with no WHERE and no ORDER BY, so which
     * row that is depends on SQLite's scan order. Returns an empty string when the table is empty
     * or a SQLiteException is caught.
     */
    public synchronized String getLastAdMaterial( ) {
        SelfLog.show(TAG, "getLastAdMaterial in--------------- " );
        String adMaterial = "";

        synchronized (WRITE_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getReadableDatabase();
                cursor = db.query(AD_MATERIAL_TABLE, null, null, null, null, null, null);
                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        adMaterial = cursor.getString(2);
                    }
                }
            } catch (SQLiteException e) {
                SelfLog.showError(TAG, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

        SelfLog.show(TAG, "getLastAdMaterial adMaterial "+ adMaterial);

        return adMaterial;
    }

    /**
     * Holds one row for the two spot readers. As a non-static inner class, each instance keeps a
     * reference to the AdInforDatabase that created it, and code outside needs an enclosing
     * instance to create one.
     */
    public class AdDatabaseInfo {
        /**
         * Holds the lookup column of the row: the appid from the spot table, or the pvm URL from
         * the pvtpm table.
         */
        public String mKey;
        /**
         * Holds the ad_pvm URL or the mapping URL, depending on which reader filled the row.
         */
        public String mUrl;
        public String mCookie;
        public String mUA;

        @Override
        public String toString() {
            return "AdDatabaseInfo{" +
                    "mKey='" + mKey + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    ", mCookie='" + mCookie + '\'' +
                    ", mUA='" + mUA + '\'' +
                    '}';
        }
    }
}
