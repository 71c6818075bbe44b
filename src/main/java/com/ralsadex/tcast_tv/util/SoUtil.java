/*
 * Reports whether a native library file with a given name is present for the app. checkSoExist
 * first looks in the ApplicationInfo native library directory. Only if the file is missing there
 * does it fall back to checkSoByDynamic, which reads the class loader's internal list of native
 * library directories by reflection and probes each one. An error in either step is logged and
 * counts as not found.
 */
package com.ralsadex.tcast_tv.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.tencent.mars.xlog.TLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class SoUtil {

    private static final String TAG = "SoUtil";

    private SoUtil(){}

    public static boolean checkSoExist(Context context, String soName) {
        boolean exist = false;
        try {
            ApplicationInfo mApplicationInfo = context.getApplicationInfo();
            String nativeLibraryDir = mApplicationInfo.nativeLibraryDir;
            File file = new File(nativeLibraryDir, soName);
            TLog.d(TAG, "filePath = " + file.getAbsolutePath());
            exist = file.exists();
            if (exist) {
                return true;
            }
            // Reached only when the primary directory lacks the file, so the reflective scan's
            // result becomes the answer.
            exist = checkSoByDynamic(context, soName);
        } catch (Throwable e) {
            e.printStackTrace();
            TLog.d(TAG, "checkSoExist exception = " + e);
        }
        return exist;
    }

    private static boolean checkSoByDynamic(Context context, String soName) {
        boolean soFind = false;
        try {
            ClassLoader classLoader = context.getClass().getClassLoader();
            // Without a loader or a superclass there is no pathList to read, so the method answers
            // false.
            if (null == classLoader || null == classLoader.getClass().getSuperclass()) {
                return soFind;
            }
            // Looks up pathList only on the direct superclass of the loader's class; if that class
            // does not declare it, getDeclaredField throws and the catch returns false.
            Field pathListField = classLoader.getClass().getSuperclass().getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object pathList = pathListField.get(classLoader);

            Class<?> dexPathListClazz = Class.forName("dalvik.system.DexPathList");
            Field nativeLibraryDirectoriesField = dexPathListClazz.getDeclaredField("nativeLibraryDirectories");

            nativeLibraryDirectoriesField.setAccessible(true);
            Object nativeLibraryDirectories = nativeLibraryDirectoriesField.get(pathList);

            // The field is read as a List of File from API 23 on and as a File array before that;
            // a cast that does not fit throws, and the catch turns that into false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<File> nativeLibraryList = (List<File>) nativeLibraryDirectories;
                if (nativeLibraryList != null) {
                    for (File file : nativeLibraryList) {
                        // The loop stops at the first directory that holds the file.
                        File so = new File(file.getAbsolutePath() + "/" + soName);
                        if (so.exists()) {
                            soFind = true;
                            break;
                        }
                    }
                }
            } else {
                File[] nativeLibraryArray = (File[]) nativeLibraryDirectories;
                if (nativeLibraryArray != null) {
                    for (File file : nativeLibraryArray) {
                        File so = new File(file.getAbsolutePath() + "/" + soName);
                        if (so.exists()) {
                            soFind = true;
                            break;
                        }
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            TLog.d(TAG, "checkSoByDynamic exception = " + e);
        }
        return soFind;
    }
}
