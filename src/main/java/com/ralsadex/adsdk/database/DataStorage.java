/*
 * Wraps the private SharedPreferences file "AD" for the whole process, sharing one Editor for all
 * writes. Every put and remove commits synchronously. Strings are encrypted with AESUtil on write
 * and decrypted on read. Getters return 0, false or "" when a key is missing or the read throws.
 */
package com.ralsadex.adsdk.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.adsdk.utils.AESUtil;

public class DataStorage {
    public static final String CONFIG_FILE_MD5 = "CONFIG_MD5";
    /**Config文件下载临时文件的MD5值*/
    public static final String TEMP_FILE_MD5 = "TEMP_MD5";
    /**Config文件的VersionCode*/
    public static final String VERSIONCODE = "VERSIONCODE";

    private static final String DATANAME = "AD";
    private static SharedPreferences sSharedPreferences;
    private static SharedPreferences.Editor sEditor;
    private static DataStorage sDataStorage;


    /**
     * Only the first caller's context is used to open the preferences; contexts passed later are
     * ignored.
     */
    public static DataStorage getInstance(Context context) {
        synchronized (DataStorage.class) {
            if (sDataStorage == null) {
                sDataStorage = new DataStorage();
                if (sSharedPreferences == null) {
                    sSharedPreferences = context.getSharedPreferences(DATANAME, Context.MODE_PRIVATE);
                    sEditor = sSharedPreferences.edit();
                }
            }
            return sDataStorage;
        }
    }

    /**
     * commit() blocks until the change is written, so calling this on the main thread costs a disk
     * write.
     */
    public void RemoveKey(String keyName) {
        try {
            sEditor.remove(keyName);
            sEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears every key in the file, including counters and encrypted strings that other classes
     * store here.
     */
    public void cleanData() {
        try {
            sEditor.clear();
            sEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key holding a value of another type makes SharedPreferences throw ClassCastException,
     * which is caught and turned into false.
     */
    public boolean getBoolean(String keyName) {
        try {
            return sSharedPreferences.getBoolean(keyName, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing key reads as 0, which is why the upload-attempt counter in AdsUploadPVLog starts
     * at 1 after its first increment.
     */
    public int getInt(String keyName) {
        try {
            return (sSharedPreferences.getInt(keyName, 0));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getLong(String keyName) {
        try {
            return (sSharedPreferences.getLong(keyName, 0));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A missing key passes "" to AESUtil.decrypt; any exception from decryption leaves the result
     * as "".
     */
    public String getString(String keyName) {
        String result = "";
        if(sSharedPreferences != null) {
            try {
                result = AESUtil.decrypt(sSharedPreferences.getString(keyName, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void putBoolean(String keyName, Boolean keyValue) {
        try {
            sEditor.putBoolean(keyName, keyValue);
            sEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putInt(String keyName, int keyValue) {
        try {
            sEditor.putInt(keyName, keyValue);
            sEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void putLong(String keyName, long keyValue) {
        try {
            sEditor.putLong(keyName, keyValue);
            sEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The stored value is ciphertext, so it must be read back through getString rather than
     * directly from SharedPreferences.
     */
    public void putString(String keyName, String keyValue) {
        try {
            sEditor.putString(keyName, AESUtil.encrypt(keyValue));
            sEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
