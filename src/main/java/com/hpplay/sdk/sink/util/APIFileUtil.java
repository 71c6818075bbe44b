/*
 * Helpers for an update and configuration mechanism. They find, list, copy, delete and unzip
 * update files kept under a data-area home and an external-storage home, and compute file MD5s.
 * They also read colon-separated config from bundled assets or from a file and check its version
 * fields. readConfigFromAssets and readConfigFile both hand their stream to parseConfig, and
 * checkUpdateVersion compares parseConfig's "api" and "bu" entries with current values. The two
 * static code maps are shared state: initCodeMaps must run before getOptionName and getActionName
 * can return names, otherwise those methods fall back to the number as text.
 */
package com.hpplay.sdk.sink.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Every member is static, so the class holds no per-instance state and is used without creating
 * it.
 */
public class APIFileUtil {

    private static final String TAG = "APIFileUtil";

    /**
     * Update home inside the data area, built from the "data_update" base and a fixed numeric
     * segment; as a static final it is computed once when the class loads and never changes
     * afterwards.
     */
    public final static String UPDATE_API_HOME_PATH_IN_DATA = ContextPath.jointPath(
            ContextPath.getPath("data_update"), 60049);

    /**
     * External-storage counterpart of the data-area home; listUpdateFiles merges the contents of
     * both.
     */
    public final static String UPDATE_API_HOME_PATH_IN_SDCARD = ContextPath.jointPath(
            ContextPath.getPath("sdcard_update"), 60049);

    /**
     * Only an exact MEDIA_MOUNTED state counts, so a read-only mount or an unmounted or removed
     * card all give false.
     */
    public static boolean isSdcardMounted() {
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes gives
     * 4,096,000; any exception returns 0, so 0 covers both a full card and an unreadable one.
     */
    public static long getSdcardAvailableSize() {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());

            long blockSize = 0;
            long availableBlocks = 0;
            // The long StatFs getters exist only from API 18; older devices use the int getters,
            // whose results are stored in the long locals before multiplying, so the product is
            // computed in long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            return availableBlocks * blockSize;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return 0;
        }
    }

    /**
     * Removes the whole "sdcard_update" and "data_update" base trees, not just the numeric update
     * homes under them, and ignores whether each delete succeeded.
     */
    public static void deleteUpdateFiles() {
        File subFile = new File(ContextPath.getPath("sdcard_update"));
        deleteRecursively(subFile);

        subFile = new File(ContextPath.getPath("data_update"));
        deleteRecursively(subFile);
    }

    /**
     * Returns the entries of both update homes, data-area first and then external, in the order
     * FileComparable defines; a missing home is created as a side effect and contributes nothing,
     * and the returned list is never null but may be empty.
     */
    public static List<File> listUpdateFiles() {
        List<File> dataFiles = null;
        List<File> sdcardFiles = null;

        File file = new File(UPDATE_API_HOME_PATH_IN_DATA);
        boolean exists = file.exists();
        if (!exists) {
            file.mkdirs();
        } else {
            dataFiles = Arrays.asList(file.listFiles());
        }


        file = new File(UPDATE_API_HOME_PATH_IN_SDCARD);
        exists = file.exists();
        if (!exists) {
            file.mkdirs();
        } else if (file.listFiles() != null) {
            // listFiles returns null when the path is not a readable directory, so this branch
            // only wraps a real array.
            sdcardFiles = Arrays.asList(file.listFiles());
        }

        List<File> files = new ArrayList<>();
        if (dataFiles != null && dataFiles.size() > 0) {
            files.addAll(dataFiles);
        }
        if (sdcardFiles != null && sdcardFiles.size() > 0) {
            files.addAll(sdcardFiles);
        }
        // Sorts the combined ArrayList in place; the final order depends wholly on FileComparable.
        Collections.sort(files, new FileComparable());
        return files;
    }

    /**
     * Static, shared and mutable, and empty until initCodeMaps fills them; the lookups below read
     * these maps directly.
     */
    public static Map<Integer, String> mOptionMap = new HashMap<>();
    public static Map<Integer, String> mActionMap = new HashMap<>();

    /**
     * Puts each numeric code with its name; a repeated call just overwrites the same keys with the
     * same values, so it is harmless to run twice.
     */
    public static void initCodeMaps() {
        mOptionMap.put(65536, "OPTION_DEIVCENAME");
        mOptionMap.put(65537, "OPTION_RESOLUTION");
        mOptionMap.put(65538, "OPTION_QUALITY");
        mOptionMap.put(65539, "OPTION_MAXFPS");
        mOptionMap.put(65540, "OPTION_SHOWFPS");
        mOptionMap.put(65541, "OPTION_DEBUG");
        mOptionMap.put(65542, "OPTION_DISPLAYMODE");
        mOptionMap.put(65543, "OPTION_PREEMPTMODE");
        mOptionMap.put(65544, "OPTION_AUTHMODE");
        mOptionMap.put(65545, "OPTION_LANGUAGE");
        mOptionMap.put(65552, "OPTION_USE_LELINKPLAYER");
        mOptionMap.put(65553, "OPTION_RESETPLAYERWHENMIRROR");
        mOptionMap.put(65554, "OPTION_REVERSECONTROL");
        mOptionMap.put(65555, "OPTION_SERVERLISTENER");
        mOptionMap.put(65557, "OPTION_QRLISTENER");
        mOptionMap.put(131073, "OPTION_DMPLISTENER");
        mOptionMap.put(65558, "OPTION_ACTIVECONTROL");
        mOptionMap.put(65559, "OPTION_SERVERINFO");
        mOptionMap.put(65590, "OPTION_MINI_PROGRAM_QRLISTENER");


        mActionMap.put(4097, "ACTION_PUBLISHSERVICE");
        mActionMap.put(4098, "ACTION_STARTSERVER");
        mActionMap.put(4099, "ACTION_STOPSERVER");
        mActionMap.put(4100, "ACTION_CHANGEDEVICENAME");

        mActionMap.put(8193, "ACTION_DMP_START");
        mActionMap.put(8194, "ACTION_DMP_STOP");
        mActionMap.put(8195, "ACTION_DMP_SEARCH");
        mActionMap.put(8196, "ACTION_DMP_BROWSEDEVICE");
        mActionMap.put(8197, "ACTION_DMP_BROWSEFOLDER");

        mActionMap.put(8210, "ACTION_DESTROYSERVER");
    }

    /**
     * Reaches the Application through reflection on ActivityThread: the static
     * currentActivityThread gives the instance, then getApplication is invoked on it; any failure
     * is logged and null is returned, so callers must handle null.
     */
    public static Application getApplication() {
        Application ap = null;
        try {
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method currentThread = ActivityThread.getMethod("currentActivityThread");
            Object app = currentThread.invoke(null, (Object[]) null);
            Method getAp = ActivityThread.getMethod("getApplication");
            ap = (Application) getAp.invoke(app, (Object[]) null);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return ap;
    }

    /**
     * Copies one byte per read and write call, with the buffered wrappers absorbing the per-call
     * cost; errors are only logged, so the caller gets no success signal and the destination may
     * be left partial.
     */
    public static void copyFile(File srcFile, File distFile) {
        InputStream in = null;
        OutputStream out = null;
        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;
        try {
            in = new FileInputStream(srcFile);
            bin = new BufferedInputStream(in);

            out = new FileOutputStream(distFile);
            bout = new BufferedOutputStream(out);


            int value = -1;
            while ((value = bin.read()) != -1) {
                bout.write(value);

            }

            bout.flush();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } finally {
            try {
                if (bin != null) {
                    bin.close();
                }
                if (bout != null) {
                    bout.close();
                }
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    /**
     * Walks the source tree depth-first: it creates the destination directory, copies each regular
     * file by name through copyFile, and recurses into each subdirectory with the matching
     * destination path; the body matches copyDirectory, but recursion stays within this method.
     */
    public static void copyDirectory2(String srcPath, String distPath) throws IOException {
        File distFile = new File(distPath);

        if (!distFile.exists()) {
            distFile.mkdirs();
        }

        File srcFile = new File(srcPath);
        File[] files = srcFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {

                File distSubFile = new File(distPath);
                distFile = new File(ContextPath.jointPath(distSubFile.getAbsolutePath(), files[i].getName()));
                copyFile(files[i], distFile);
            }
            if (files[i].isDirectory()) {

                String srcSubDir = ContextPath.jointPath(srcPath, files[i].getName());
                String distSubDir = ContextPath.jointPath(distPath, files[i].getName());

                copyDirectory2(srcSubDir, distSubDir);
            }
        }
    }

    /**
     * Produces three distinct outcomes: null for an empty path or a missing file, "" when reading
     * or hashing throws, and otherwise a 32-character lowercase hex MD5.
     */
    public static String getFileMd5(String filePath) {
        SinkLog.i(TAG, "getMd5ByFile: " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String value = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only and feeds the buffer to the digest in one update call
            // instead of reading it in chunks.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negatives are shifted into 0..255 and values below 16
                // get a leading zero, e.g. byte -1 becomes 255 and then "ff", and 10 becomes "0a",
                // keeping every byte at exactly two hex digits.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));

            }

            value = buf.toString();

        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
        SinkLog.i(TAG, "getMd5ByFile: " + value);
        return value;
    }

    /**
     * Same recursive copy as copyDirectory2: files go through copyFile, and subdirectories recurse
     * with source and destination paths extended by the child's name.
     */
    public static void copyDirectory(String srcPath, String distPath) throws IOException {
        File distFile = new File(distPath);

        if (!distFile.exists()) {
            distFile.mkdirs();
        }

        File srcFile = new File(srcPath);
        File[] files = srcFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {

                File distSubFile = new File(distPath);
                distFile = new File(ContextPath.jointPath(distSubFile.getAbsolutePath(), files[i].getName()));
                copyFile(files[i], distFile);
            }
            if (files[i].isDirectory()) {

                String srcSubDir = ContextPath.jointPath(srcPath, files[i].getName());
                String distSubDir = ContextPath.jointPath(distPath, files[i].getName());

                copyDirectory(srcSubDir, distSubDir);
            }
        }
    }

    /**
     * Streams a named asset from the fixed "dat" asset folder into filePath in 1 KB chunks;
     * FileOutputStream truncates an existing file, any exception gives false without logging, and
     * close failures are ignored.
     */
    public static boolean copyAssetToFile(Context context, String filePath,
                                          String fileName) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File file = new File(filePath);
            is = context.getAssets().open(ContextPath.jointPath("hpplay/dat", fileName));
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

    /**
     * Deletes children before their parent, because File.delete fails on a non-empty directory; a
     * plain file skips the loop, and the result reflects only the top-level delete, which is false
     * if the path does not exist.
     */
    public static boolean deleteRecursively(File dir) {
        SinkLog.i(TAG, "delete dir: " + dir.getAbsolutePath());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteRecursively(new File(dir, children[i]));
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns the registered name or the code as decimal text, e.g. an unregistered 42 gives "42",
     * which is also what every code gives before initCodeMaps runs.
     */
    public static String getOptionName(int option) {
        if (mOptionMap.containsKey(option)) {
            return mOptionMap.get(option);
        }

        return "" + option;
    }

    /**
     * Same lookup as getOptionName, but against the action map.
     */
    public static String getActionName(int action) {
        if (mActionMap.containsKey(action)) {
            return mActionMap.get(action);
        }

        return "" + action;
    }

    /**
     * Parses config.dat from the asset folder through parseConfig; on any failure the initial
     * empty map is returned, so the result is never null.
     */
    public static HashMap<String, String> readConfigFromAssets(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(ContextPath.jointPath("hpplay/dat",
                    "config.dat"));
            map = parseConfig(inputStream);

        } catch (Exception ioe) {
            SinkLog.w(TAG, ioe);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
        return map;
    }

    /**
     * Extracts regular entries flat into dstFileDirPath and returns a path that depends on the
     * last entry handled: the destination directory after a file entry, or the zip's parent
     * directory with a trailing slash after a directory entry; it returns "" when an exception
     * occurs.
     */
    public static String unzipToPath(String zipFileAbsolutePath, String dstFileDirPath) {
        int size;
        String result = "";
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        InputStream is = null;

        ZipFile zipFile = null;
        try {
            File srcFile = new File(zipFileAbsolutePath);
            zipFile = new ZipFile(zipFileAbsolutePath);
            if (!srcFile.exists() && !(srcFile.length() > 0)) {
                zipFile.close();
                return result;
            }


            String strParent = srcFile.getParent().toString();
            String zipFilePath = new File(strParent).getAbsolutePath();

            // The result starts as the zip file's own parent directory plus "/", and directory
            // entries create only that directory.
            result = zipFilePath + "/";
            String rootFilePath = result;
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String zipEntName = zipEntry.getName();

                // skip entries that would land outside the target directory
                try {
                    String filePath = dstFileDirPath + File.separator + zipEntName;
                    File file = new File(filePath);
                    File parentFile = new File(dstFileDirPath);

                    String canonicalPath = file.getCanonicalPath();
                    String canonicalParentFile = parentFile.getCanonicalPath();
                    // Canonical paths resolve "..", so for destination /d an entry named "../x"
                    // resolves to /x, fails the prefix test and is skipped.
                    if (!canonicalPath.startsWith(canonicalParentFile)) {
                        SinkLog.i(TAG, "unzipFileToPath, Entry is outside of the target dir: " + zipEntName);
                        continue;
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }

                if (!zipEntry.isDirectory()) {
                    is = zipFile.getInputStream(zipEntry);
                    bis = new BufferedInputStream(is);

                    String str = rootFilePath + zipEntName;
                    // Only the last name component is kept, so "lib/arm/a.so" is written as
                    // "a.so", and same-named entries from different folders overwrite one another
                    // in the destination.
                    str = new File(str).getName();
                    SinkLog.i(TAG, "unzipFileToPath zipEntName: " + str);

                    zipEntName = str;

                    File unzipFileDir = new File(dstFileDirPath);
                    if (!unzipFileDir.exists()) {
                        unzipFileDir.mkdirs();
                        SinkLog.i(TAG, "unzipFileToPath subdir: " + unzipFileDir.toString());
                    }

                    String zipEntFilePath = dstFileDirPath + File.separator + zipEntName;

                    fos = new FileOutputStream(zipEntFilePath);
                    bos = new BufferedOutputStream(fos);
                    // read returns 0..255 or -1 at the end, and the byte cast keeps the same low
                    // eight bits that write stores.
                    while ((size = bis.read()) != -1) {
                        bos.write((byte) size);
                    }

                    bos.flush();


                    // Overwritten on each entry, which is why the returned path reflects only the
                    // final entry.
                    result = unzipFileDir.toString();
                } else {
                    result = rootFilePath;
                    File dir = new File(rootFilePath);
                    dir.mkdirs();
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            result = "";
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }
        return result;
    }

    /**
     * A missing file returns an empty map without opening anything; otherwise it behaves like
     * readConfigFromAssets on a file stream.
     */
    public static HashMap<String, String> readConfigFile(String fileName) {
        HashMap<String, String> map = new HashMap<String, String>();
        InputStream inputStream = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return map;
            }
            inputStream = new FileInputStream(fileName);
            map = parseConfig(inputStream);

        } catch (Exception ioe) {
            SinkLog.w(TAG, ioe);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
        return map;
    }

    /**
     * Reads "key:value" lines into a map whose later duplicate keys overwrite earlier ones; the
     * result either holds non-empty "bu.dex", "api" and "bu" entries or is empty, and the whole
     * raw text is logged.
     */
    public static HashMap<String, String> parseConfig(InputStream inputStream) {
        HashMap<String, String> map = new HashMap<String, String>();
        InputStreamReader isr = null;
        try {
            String log = "";
            isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                log = log + line + "\n";
                // Only the first two split parts are used, so "k:a:b" stores value "a", and split
                // drops trailing empties, so "k:" has length 1 and is skipped below.
                String[] strs = line.split(":");
                if (TextUtils.isEmpty(strs[0])) {
                    continue;
                }
                if (strs.length < 2 || TextUtils.isEmpty(strs[1])) {
                    continue;
                }
                // A "bu.dat" key is stored as "bu.dex", so either spelling satisfies the "bu.dex"
                // requirement checked after the loop.
                if (strs[0].equals("bu.dat")) {
                    strs[0] = "bu.dex";
                }
                map.put(strs[0], strs[1]);
            }


            // Clearing rather than removing single keys makes callers see either a full usable
            // config or nothing.
            if (TextUtils.isEmpty(map.get("bu.dex"))) {
                map.clear();
            }
            if (TextUtils.isEmpty(map.get("api")) || TextUtils
                    .isEmpty(map.get("bu"))) {
                map.clear();
            }
            SinkLog.i(TAG, log);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
        return map;
    }

    /**
     * Same asset-to-file copy as copyAssetToFile, except that failure is logged and reported
     * through the flag.
     */
    public static boolean copyCoreAssetToFile(Context context, String filePath,
                                              String fileName) {
        boolean isSucceed = true;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File file = new File(filePath);
            is = context.getAssets().open(ContextPath.jointPath(
                    "hpplay/dat", fileName));
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (Exception e) {
            SinkLog.w(TAG, "Core Library Load Failed!", e);
            isSucceed = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return isSucceed;
    }

    /**
     * Both version strings must match exactly; currapi and currbu must be non-null because equals
     * is called on them, while a missing config key yields null and so false, e.g. current api "5"
     * against config api "6" logs a warning and returns false.
     */
    public static boolean checkUpdateVersion(
            HashMap<String, String> config, String currapi, String currbu){
        String newapi = config.get("api");
        String newbu = config.get("bu");
        if (!currapi.equals(newapi)) {
            SinkLog.w(TAG, "invalid update file, wrong api version: " + newapi);
            return false;
        }
        if (!currbu.equals(newbu)) {
            SinkLog.w(TAG, "invalid update file, wrong bu version: " + newbu);
            return false;
        }
        return true;
    }
    
    /**
     * Returns -1 for null or for text that is not all digits, e.g. "42" gives 42 but "-3" gives -1
     * because the minus sign is not a digit.
     */
    public static int parseInt(Object obj) {
    	int r = -1;
    	if (obj != null) {
    		if (TextUtils.isDigitsOnly(obj.toString())) {
    			r = Integer.valueOf(obj.toString());
    		}
    	}
    	return r;
    }
}
