/*
 * Decides whether the data partition can take a file of a given size and still keep a reserve
 * free. The reserve is min(total partition size × percentage, max bytes). Both parameters come
 * from system settings when they can be read, and otherwise default to 10% and 500 MB.
 * isDataspaceEnough is the only public entry point: it takes usable space minus the file length
 * and checks whether the result exceeds the reserve.
 */
package com.ralsadex.adsdk.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.ralsadex.adsdk.database.SelfLog;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 用于计算Data分区剩余容量阈值
 * 剩余容量阈值计算公式:
 * 此函数用于查询剩余容量阈值memThreshold，要求接口作为逻辑，要求不能把值写死，
 * 因为memThreshold可能是变化值
 * 1、获取data分区的总大小：dataFileSize
 * 2、从Settings.Global.SYS_STORAGE_THRESHOLD_PERCENTAGE和SYS_STORAGE_THRESHOLD_MAX_BYTES得到剩余容量阈值第一个参照值：memThreshold，
 * 默认SYS_STORAGE_THRESHOLD_PERCENTAGE为10 SYS_STORAGE_THRESHOLD_MAX_BYTES为500M
 * dataValue = dataFileSize *  SYS_STORAGE_THRESHOLD_PERCENTAGE
 * memThreshold=  (dataValue < SYS_STORAGE_THRESHOLD_MAX_BYTES) ? dataValue : SYS_STORAGE_THRESHOLD_MAX_BYTES
 * 即：剩余容量阈值 = Min(dataFileSize*SYS_STORAGE_THRESHOLD_PERCENTAGE,SYS_STORAGE_THRESHOLD_MAX_BYTES)
 * <p>
 * 3、判断data分区剩余容量是否够用:
 * 获取data分区当前可用的容量值：curAvailableSize
 * 如果：((curAvailableSize- xxx.apk[文件大小]) > memThreshold)),则data分区剩余容量够用,否则分区剩余容量不够用
 */

public class MemThreshold {
    private static final String TAG = "MemThreshold";
    /*系统剩余容量最小阈值参数的默认最大值：500M
        * 注释：app 安装时，需要满足APK本身的大小，
        * 以及安装完成后，系统还要保留一份memThreshold的可用大小。
        * 所以，需要data分区的可用容量，满足：
        * curAvailableSize - memThreshold - xxx.apk文件大小 > 0
        * 具体执行为:
        * 此为阈值的最大值，再去获取实际的阈值.
        */
    private static final long USER_STORAGE_THRESHOLD_MAX_BYTES = 500 * 1024 * 1024L;

    /*系统剩余容量最小阈值参数的默认百分比:10
        * 注释：app 安装时，需要满足APK本身的大小，
        * 以及安装完成后，系统还要保留一份memThreshold的可用大小。
        * 所以，需要data分区的可用容量，满足：
        * curAvailableSize - memThreshold - xxx.apk文件大小 > 0
        * 具体执行为:
        * 系统当前剩余阈值 =  Min(SYS_STORAGE_THRESHOLD_MAX_BYTES,
        * DataFileSize * SYS_STORAGE_THRESHOLD_PERCENTAGE)
        */
    private static final double USER_STORAGE_THRESHOLD_PERCENTAGE = 0.1;

    /**
     * Default setting key names; when reflection succeeds they are replaced by the values of the
     * Settings constants, and because they are static that replacement carries over to later
     * calls.
     */
    private static String sSYS_STORAGE_THRESHOLD_MAX_BYTES_NAME = "sys_storage_threshold_max_bytes";
    private static String sSYS_STORAGE_THRESHOLD_PERCENTAGE_NAME = "sys_storage_threshold_percentage";

    private MemThreshold() {
    }

    /**
     * 获取data分区可用容量
     */
    private static long getAvailableDataSize() {
        File pathFile = Environment.getDataDirectory();
        // getUsableSpace counts only the bytes this process may write, which can be less than the
        // raw free space.
        return pathFile.getUsableSpace();
    }

    /**
     * 获取data分区大小
     */
    private static long getDataFileSize() {
        File pathFile = Environment.getDataDirectory();
        return pathFile.getTotalSpace();
    }

    /**
     * Data分区的最小阈值
     */
    private static long getMemThreshold(long
                                                memThresholdValue, double percentage) {

        /*获取DATA文件的总尺寸*/
        long dataFileSize = getDataFileSize();

        /*
         * 计算剩余容量阈值：
         * Min(memThresholdValue, dataFileSize * percentage)
         */
        long dataValue = (long) (dataFileSize * percentage);

        SelfLog.show(TAG, "set memThresholdValue=" + memThresholdValue +
                ",set dataValue =" + dataValue);

        // On a 32 GiB partition, 34359738368 × 0.1 = 3435973836, which is larger, so the
        // 524288000-byte cap wins; on a 4 GiB partition the 10% value, 429496729, is the smaller
        // one and is used.
        return Math.min(dataValue, memThresholdValue);
    }


    /**
     * 获取settings设置的data分区最值
     */
    private static Object[] getSettingsMemThreshold(Context context) {
        // These defaults are returned unchanged when context is null.
        Double percent = USER_STORAGE_THRESHOLD_PERCENTAGE;
        long memThreValue = USER_STORAGE_THRESHOLD_MAX_BYTES;

        if (context == null) {
            return new Object[]{memThreValue, percent};
        }
        try {
            Class<?> clazz = null;
            // Settings.Global exists from API 17; older systems look the same constant names up in
            // Settings.Secure.
            if (Build.VERSION.SDK_INT >= 17) {
                clazz = Class.forName("android.provider.Settings$Global");
            } else {
                clazz = Class.forName("android.provider.Settings$Secure");
            }

            // The constants are not part of the public SDK, hence reflection; a missing field
            // leaves the default key names in place.
            Field maxBytesField = clazz.getDeclaredField("SYS_STORAGE_THRESHOLD_MAX_BYTES");
            Field percentageField = clazz.getDeclaredField("SYS_STORAGE_THRESHOLD_PERCENTAGE");

            maxBytesField.setAccessible(true);
            percentageField.setAccessible(true);

            maxBytesField.setAccessible(false);
            percentageField.setAccessible(false);


            // Reading a static field with a null receiver returns the constant's value, which is
            // cast to String as the settings key.
            Object bytesName = maxBytesField.get(null);
            Object percentageName = percentageField.get(null);

            sSYS_STORAGE_THRESHOLD_MAX_BYTES_NAME = (String) bytesName;
            sSYS_STORAGE_THRESHOLD_PERCENTAGE_NAME = (String) percentageName;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e ){
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT>= 17){
                // Each read falls back to its default when the setting is absent; both assignments
                // come after both reads, so if either read throws, both defaults are kept.
                long value = Settings.Global.getLong(context.getContentResolver(),
                        sSYS_STORAGE_THRESHOLD_MAX_BYTES_NAME, USER_STORAGE_THRESHOLD_MAX_BYTES);
                int perValue = Settings.Global.getInt(context.getContentResolver(),
                        sSYS_STORAGE_THRESHOLD_PERCENTAGE_NAME,(int) (USER_STORAGE_THRESHOLD_PERCENTAGE * 100));
                memThreValue = value;
                // The percentage is stored as a whole number and divided as a double: 10 becomes
                // 0.1, where integer division would give 0.
                percent = perValue/100.0;
            } else {
                long value = Settings.Secure.getLong(context.getContentResolver(),
                        sSYS_STORAGE_THRESHOLD_MAX_BYTES_NAME, USER_STORAGE_THRESHOLD_MAX_BYTES);
                int perValue = Settings.Secure.getInt(context.getContentResolver(),
                        sSYS_STORAGE_THRESHOLD_PERCENTAGE_NAME,(int) (USER_STORAGE_THRESHOLD_PERCENTAGE * 100));
                memThreValue = value;
                percent = perValue/100.0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        SelfLog.show(TAG,"settings thresholdValue = "+memThreValue+",percent = "+percent);

        return new Object[]{memThreValue, percent};

    }

    public static boolean isDataspaceEnough(Context context, long fileLength) {

        /*在所需文件量小于0的情况下不应该判断data空间是否足够，所以直接返回false*/
        if (fileLength < 0) {
            SelfLog.show(TAG, "fileLength=" + fileLength + "<0 ,check if overflow exists or not," +
                    "return false");
            return false;
        }

        /*
         * 系统当前分区可用容量值
         */
        long availableDataSize = getAvailableDataSize();

        // Goes negative when the file exceeds usable space, which then fails the comparison below.
        long curAvailableSize = availableDataSize - fileLength;

        Object[] set = getSettingsMemThreshold(context);
        // The Long and Double stored in the array are converted through their string forms back to
        // primitives.
        long memThresholdValue = Long.valueOf(String.valueOf(set[0]));
        double percentage = Double.valueOf(String.valueOf(set[1]));

        /**
         * Data分区的最小阈值
         */
        long MemThreshold = getMemThreshold(memThresholdValue,percentage);


        SelfLog.show(TAG, "=>MemThresholdBak:" + MemThreshold);
        SelfLog.show(TAG, "Available data size:" + availableDataSize
                + ",filelength:" + fileLength);

        SelfLog.show(TAG, " => curAvailableSize:" + curAvailableSize);

        // Strictly greater: with 2000000000 bytes usable and a 1000000000-byte file, 1000000000 >
        // 524288000 returns true; a result equal to the reserve returns false.
        if (curAvailableSize > MemThreshold) {
            SelfLog.show(TAG, "curAvailableSize > memThreshold, data space is Enough!!!");
            return true;
        } else {
            SelfLog.show(TAG, "curAvailableSize <= memThreshold, data space is not big Enough!!!");
            return false;
        }

    }

}
