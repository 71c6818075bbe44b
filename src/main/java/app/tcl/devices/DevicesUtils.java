/*
 * Holds content-provider URIs and a lookup that reads the account-info string of the logged-in
 * user from a provider. The lookup returns null when no row matches or the query fails.
 */
package app.tcl.devices;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class DevicesUtils {

    public static String TAG = "tmotion DevicesUtils";

    public static final Uri FILE_NOTIFY_DATA_URI = Uri
            .parse("content://com.ralsadex.usercenter.data.MyContentProvider/notify/datachange");

    public static final Uri DEVICE_TOKEN_URI = Uri
            .parse("content://com.ralsadex.xian.StartandroidService.MyContentProvider/devicetoken");

    public static String getAccountInfo(ContentResolver resolver) {
        final String URIS = "content://com.ralsadex.usercenter.data.MyContentProvider/userinfo";
        final String KEY_LOGINFLAG = "loginflag";
        final String KEY_LOGINTYPE = "logintype";
        final String KEY_CREDITSTATUS = "creditstatus";
        final String KEY_ACCOUNTINFO = "accountinfo";
        String data = null;
        Uri uri = Uri.parse(URIS);
        String[] projection = new String[]{KEY_LOGINFLAG, KEY_LOGINTYPE, KEY_CREDITSTATUS, KEY_ACCOUNTINFO};
        Cursor cursor = null;
        try {
            // Only rows with loginflag=1 are selected, and when several match only the first row's
            // accountinfo is read.
            cursor = resolver.query(uri, projection,
                    KEY_LOGINFLAG + "=1", null, null);
            if (cursor != null) {
                // moveToFirst already returns false on an empty cursor, so an empty result leaves
                // data null.
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    data = cursor.getString(cursor.getColumnIndex(KEY_ACCOUNTINFO));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
