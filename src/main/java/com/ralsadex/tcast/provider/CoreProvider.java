/*
 * Read-only content provider that exposes the cloud_functions table and a single-row qrcode
 * result. query matches the URI and then either reads rows through the shared NscreenDatabase DAO
 * or builds a qrcode URL from current network details. getType reports the MIME type for the same
 * three match codes. insert, delete and update change nothing and return null or 0.
 */
package com.ralsadex.tcast.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ralsadex.component.middleware.util.DeviceSupportChecker;
import com.ralsadex.tcast.biz.net.NetWork;
import com.ralsadex.tcast.biz.net.NetWorkManager;
import com.ralsadex.tcast.database.CloudFunctionDao;
import com.ralsadex.tcast.database.NscreenDatabase;
import com.ralsadex.component.middleware.util.AppLogger;
import com.ralsadex.multiscreeninteractiontv.net.QRCode;
import com.ralsadex.tcast.utils.QueryBuilder;

public class CoreProvider extends ContentProvider {
    private static final String TAG = CoreProvider.class.getSimpleName();
    private static final String AUTHORITY = "com.ralsadex.MultiScreenInteraction_TV.coreprovider";
    private static final String CLOUD_FUNCTIONS = "cloud_functions";
    private static final Uri CONTENT_URI = Uri.parse("content://com.ralsadex.MultiScreenInteraction_TV.coreprovider/cloud_functions");
    /**
     * -1 is the code UriMatcher.match returns for a URI that fits no registered pattern.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    // Match codes: 1 = all cloud functions, 2 = one cloud function by id, 3 = qrcode info
    public CoreProvider() {
        URI_MATCHER.addURI(AUTHORITY, CLOUD_FUNCTIONS, 1);
        URI_MATCHER.addURI(AUTHORITY, "cloud_functions/*", 2);
        URI_MATCHER.addURI(AUTHORITY, "qrcode", 3);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AppLogger.debug(TAG, "query uri = " + uri);
        int match = URI_MATCHER.match(uri);
        Context context = getContext();
        // getContext can be null before the provider is attached. The query then returns a null
        // cursor instead of throwing.
        if (context == null) {
            AppLogger.debug(TAG, "context = null");

            return null;
        }
        Cursor cursor;
        if ((match == 1) || (match == 2)) {
            CloudFunctionDao cloudFunctionDao = NscreenDatabase.getInstance(context).getCloudFunctionDao();
            if (match == 1) {
                cursor = cloudFunctionDao.queryAll();
            } else {
                // ContentUris.parseId reads the last path segment as a long, so cloud_functions/7
                // queries id 7. A non-numeric segment still matches pattern 2, but parseId then
                // throws NumberFormatException.
                cursor = cloudFunctionDao.queryById(ContentUris.parseId(uri));
            }
            if (cursor != null) {
                // Ties the cursor to the requested URI, so observers registered on it can be told
                // of changes.
                cursor.setNotificationUri(context.getContentResolver(), uri);
            }
        } else if (match == 3) {
            cursor = buildQrcodeCursor();
        } else {
            // Every URI that matches no pattern (code -1) ends here.
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return cursor;
    }

    /**
     * Returns one column, _qrcode, with one row holding the URL from buildQrcodeInfo. The cursor
     * is rebuilt on every query, so the time value differs from call to call.
     */
    private Cursor buildQrcodeCursor() {
        String[] columns = new String[]{"_qrcode"};
        MatrixCursor cursor = new MatrixCursor(columns);
        String info = buildQrcodeInfo();
        AppLogger.debug(TAG, "getQrcodeInfo info: " + info);
        String[] value = new String[]{info};
        cursor.addRow(value);
        return cursor;
    }

    /**
     * Starts from QRCode.getAppUrl() and appends each key with its value from the current NetWork.
     * The SSID and device name go through Uri.encode first. deviceId comes from a system property
     * and is empty when that property is unset.
     */
    private String buildQrcodeInfo() {
        NetWork netWork = NetWorkManager.getNetWork(getContext());
        return new QueryBuilder().setBase(QRCode.getAppUrl())
                .append("tvtype", netWork.getTvType())
                .append("time", String.valueOf(System.currentTimeMillis()))
                .append("ssid", Uri.encode(netWork.getName(), "UTF-8"))
                .append("ip", netWork.getIp())
                .append("mac", netWork.getMac())
                .append("p2pMac", netWork.getP2pMac())
                .append("deviceType", netWork.getDeviceType())
                .append("protocalversion", netWork.getProtocalVersion())
                .append("sendername", Uri.encode(netWork.getDeviceName(), "UTF-8"))
                .append("functioncode", netWork.getFunctionCode())
                .append("channel", "duopinghudong")
                .append("deviceId", DeviceSupportChecker.getSystemProperty("persist.nscreen.deviceid", ""))
                .append("qrtype", "4")
                .build();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Calls match up to three times: code 1 maps to a directory type, 2 to a single-item type
        // and 3 to a directory type. Any other code throws.
        if (URI_MATCHER.match(uri) == 1) {
            return "vnd.android.cursor.dir/com.ralsadex.MultiScreenInteraction_TV.coreprovider.cloud_functions";
        }
        if (URI_MATCHER.match(uri) == 2) {
            return "vnd.android.cursor.item/com.ralsadex.MultiScreenInteraction_TV.coreprovider.cloud_functions";
        }
        if (URI_MATCHER.match(uri) == 3) {
            return "vnd.android.cursor.dir/com.ralsadex.MultiScreenInteraction_TV.coreprovider.qrcode";
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }
}
