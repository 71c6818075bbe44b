/*
 * Decides whether the data partition still has room for a file of a given length while keeping a
 * reserve free. The reserve is the smaller of a byte cap and a fraction of the partition's total
 * size. Both values come from global system settings read by readThresholdSettings, which first
 * resolves the setting key names by reflection into the shared static key fields. Both
 * isDataspaceEnough overloads subtract the file length from usable space and compare what is left
 * with the reserve from computeThreshold. The four-argument overload lets callers raise the cap
 * and fraction, but not lower them.
 */
package com.ralsadex.ff.component.utils.common;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.lang.reflect.Field;

public class MemThreshold {
    private static final String TAG = "MemThreshold";
    /**
     * Setting key names used for the lookups. readThresholdSettings overwrites both with the
     * platform constants when reflection succeeds; otherwise these literals remain.
     */
    public static String maxBytesKey = "sys_storage_threshold_max_bytes";
    public static String percentageKey = "sys_storage_threshold_percentage";

    public static long computeThreshold(long memThresholdValue, double percent) {
        // The reserve is the lower of the cap and this fraction of total partition size. For
        // example, a 64 GiB partition at 0.1 gives about 6.4 GiB, so a 500 MiB cap wins.
        long dataValue = (long) (android.os.Environment.getDataDirectory().getTotalSpace() * percent);
        LogUtils.d(TAG, "set memThresholdValue=" + memThresholdValue + ",set dataValue =" + dataValue);
        return Math.min(dataValue, memThresholdValue);
    }

    /**
     * 判断数据空间可用空间是否足够
     */
    public static boolean isDataspaceEnough(Context context, long fileLength) {
        // A negative length, such as one produced by overflowed size arithmetic, is rejected
        // before any space check.
        if (fileLength < 0) {
            LogUtils.d(TAG, "fileLength=" + fileLength + "<0 ,check if overflow exists or not,return false");
            return false;
        }
        long dataDirAvailableSize = android.os.Environment.getDataDirectory().getUsableSpace();
        // This goes negative when the file exceeds usable space, and the comparison below then
        // reports not enough.
        long curAvailableSize = dataDirAvailableSize - fileLength;

        Object[] params = readThresholdSettings(context);
        long memThreshold = computeThreshold((long) params[0], (double) params[1]);
        LogUtils.d(TAG, "=>MemThresholdBak:" + memThreshold);
        LogUtils.d(TAG, "Available data size:" + dataDirAvailableSize + ",filelength:" + fileLength);
        LogUtils.d(TAG, " => curAvailableSize:" + curAvailableSize);
        // The test is strict, so a leftover exactly equal to the reserve counts as not enough.
        if (curAvailableSize > memThreshold) {
            LogUtils.d(TAG, "curAvailableSize > memThreshold, data space is Enough!!!");
            return true;
        } else {
            LogUtils.d(TAG, "curAvailableSize <= memThreshold, data space is not big Enough!!!");
            return false;
        }
    }

    /**
     * 判断数据空间可用空间是否足够
     */
    public static boolean isDataspaceEnough(Context context, long fileLength, long userDefinedValue, double userDefinedPercent) {
        if (fileLength < 0) {
            LogUtils.d(TAG, "fileLength=" + fileLength + "<0 ,check if overflow exists or not,return false");
            return false;
        }
        long dataDirAvailableSize = android.os.Environment.getDataDirectory().getUsableSpace();
        long curAvailableSize = dataDirAvailableSize - fileLength;

        // readThresholdSettings first
        Object[] params = readThresholdSettings(context);
        long settingMaxBytes = (long) params[0];
        double settingPercent = (double) params[1];

        // then user-defined
        if (userDefinedValue < settingMaxBytes) {
            LogUtils.w(TAG, "WARNING! userDefinedValue=" + userDefinedValue + " can not under " + settingMaxBytes +
                    ",set to " + settingMaxBytes);
            userDefinedValue = settingMaxBytes;
        }
        if (userDefinedPercent < settingPercent) {
            LogUtils.w(TAG, "WARNING! userDefinedPercent=" + userDefinedPercent + " can not under " +
                    settingPercent + ",set to " + settingPercent);
            userDefinedPercent = settingPercent;
        }
        long memThreshold = computeThreshold(userDefinedValue, userDefinedPercent);
        LogUtils.d(TAG, "=>MemThresholdBak:" + memThreshold);
        LogUtils.d(TAG, "Available data size:" + dataDirAvailableSize + ",filelength:" + fileLength);
        LogUtils.d(TAG, "=>curAvailableSize:" + curAvailableSize);
        if (curAvailableSize > memThreshold) {
            LogUtils.d(TAG, "curAvailableSize > memThreshold, data space is Enough!!!");
            return true;
        } else {
            LogUtils.d(TAG, "curAvailableSize <= memThreshold, data space is not big Enough!!!");
            return false;
        }
    }


    public static Object[] readThresholdSettings(Context context) {
        // This is 500 MiB, or 524,288,000 bytes, which still fits in int arithmetic before
        // widening to long.
        long defaultMaxBytes = 100 * 1024 * 1024 * 5;
        double defaultPercent = 0.1;
        if (context == null) {
            return new Object[]{defaultMaxBytes, defaultPercent};
        }
        try {
            Settings settings = new Settings();
            // Resolves the Settings.Global key-name constants by reflection. Any failure is only
            // printed and leaves the current key names in place.
            Class<?> cls = Class.forName("android.provider.Settings$Global");
            Field maxBytesField = cls.getDeclaredField("SYS_STORAGE_THRESHOLD_MAX_BYTES");
            Field percentageField = cls.getDeclaredField("SYS_STORAGE_THRESHOLD_PERCENTAGE");
            maxBytesField.setAccessible(true);
            percentageField.setAccessible(true);
            maxBytesField.setAccessible(false);
            percentageField.setAccessible(false);
            Object maxBytesName = maxBytesField.get(settings);
            Object percentageName;
            percentageName = percentageField.get(settings);
            maxBytesKey = (String) maxBytesName;
            percentageKey = (String) percentageName;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // read SYS_STORAGE_THRESHOLD_MAX_BYTES
        Object[] returnVal = new Object[2];
        try {
            long sys_storage_threshold_max_bytes = Settings.Global.getLong(context.getContentResolver(),
                    maxBytesKey, 100 * 1024 * 1024 * 5);
            returnVal[0] = sys_storage_threshold_max_bytes;

            // read SYS_STORAGE_THRESHOLD_PERCENTAGE
            int sys_storage_threshold_percentage = Settings.Global.getInt(context.getContentResolver(),
                    percentageKey, 10);
            // The setting stores a whole percentage, so 10 becomes 0.1.
            double percent = (double) sys_storage_threshold_percentage / 100;
            returnVal[1] = percent;
        } catch (Exception e) {
            e.printStackTrace();
            returnVal[0] = defaultMaxBytes;
            returnVal[1] = defaultPercent;
        }
        LogUtils.d(TAG, "settings thresholdValue = " + returnVal[0] + ",percent = " + returnVal[1]);
        return returnVal;
    }
}
