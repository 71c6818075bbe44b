/*
 * Utility routines for the sink's update and support files, all static. It reads colon-separated
 * config files and checks their api and bu versions, and it extracts zip archives from assets or
 * disk. Every extraction runs each entry name through checkUnzipPathValid before writing, and
 * skips entries that would land outside the target folder. It also copies or deletes directory
 * trees and mirrors a version folder between the data and sdcard update roots. The rest queries
 * external storage, hands log uploads to LelinkManager and AsyncManager, and re-downloads a sound
 * file when its local MD5 no longer matches.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.AsyncUploadFileParameter;
import com.hpplay.common.utils.EncryptUtil;
import com.hpplay.logwriter.LogWriter;
import com.hpplay.sdk.sink.api.IUploadLogCallback;
import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class BPIFileUtil {
    private static final String TAG = "BPIFileUtil";

    /**
     * Per-version update roots: the version name is joined under the data_update and sdcard_update
     * paths. They are static finals, so they are computed once at class initialization.
     * copyDirectory(String) treats them as a pair and mirrors a folder from whichever root
     * contains it into the other.
     */
    public static final String UPDATE_API_HOME_PATH_IN_DATA = ContextPath.jointPath(
            ContextPath.getPath("data_update"), SinkBuildInfo.getVersionName());
    public static final String UPDATE_API_HOME_PATH_IN_SDCARD = ContextPath.jointPath(
            ContextPath.getPath("sdcard_update"), SinkBuildInfo.getVersionName());

    /**
     * Key renames applied to each parsed key inside readConfig(InputStream), before the key is
     * stored. This is why the later validity check looks for "bu.dex" even though the file itself
     * lists "bu.dat".
     */
    private static HashMap<String, String> configTransformMap = new HashMap<String, String>();
    //配置中的bu.dat需要转化为bu.dex的名字
    static {
        configTransformMap.put("bu.dat", "bu.dex");
    }

    /**
     * Requires api and bu to be non-null, since equals is called on them; null map values simply
     * compare unequal. The api check runs first, so when both versions differ only the api
     * mismatch is logged. An empty map from readConfig always fails here.
     */
    public static boolean checkVersion(HashMap<String, String> map, String api, String bu) {
        String formatApi = map.get("api");
        String formatBu = map.get("bu");

        if (!api.equals(formatApi)) {
            SinkLog.w(TAG, "invalid update file, wrong api version: " + formatApi);
            return false;
        }

        if (!bu.equals(formatBu)) {
            SinkLog.w(TAG, "invalid update file, wrong bu version: " + formatBu);
            return false;
        }

        return true;
    }

    /**
     * Returns an empty map when the file does not exist or when opening or reading it throws.
     * Otherwise it returns whatever the stream parser produced, which may also be empty if
     * validation cleared it.
     */
    public static HashMap<String, String> readConfig(String fileName) {
        File file = new File(fileName);
        HashMap<String, String> map = new HashMap<String, String>();
        if (!file.exists()) {
            return map;
        }

        try {
            FileInputStream fileInput = new FileInputStream(fileName);
            map = readConfig(fileInput);
            fileInput.close();
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
        }

        return map;
    }

    /**
     * Parses key:value lines into a map. If the same key appears more than once, the later value
     * overwrites the earlier one. The result is all-or-nothing: after parsing, the map is cleared
     * unless it holds non-empty "bu.dex", "api" and "bu" values. Callers therefore see either a
     * complete config or an empty map.
     */
    private static HashMap<String, String> readConfig(InputStream input) {
        HashMap<String, String> map = new HashMap<String, String>();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            String line;
            String content = "";
            isr = new InputStreamReader(input);
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // Every line, including the ones skipped below, is collected here only for the log
                // call after parsing.
                content += line + "\n";
                String[] temp = line.split(":");
                if (temp.length < 2 || TextUtils.isEmpty(temp[0]) || TextUtils.isEmpty(temp[1])) {
                    continue;
                }
                if (configTransformMap.containsKey(temp[0])) {
                    temp[0] = configTransformMap.get(temp[0]);
                }
                map.put(temp[0], temp[1]);
            }

            // These checks run after all lines are read, so the order of keys in the file does not
            // matter. One missing required key discards every other entry as well.
            if (TextUtils.isEmpty(map.get("bu.dex"))) {
                map.clear();
            }

            if (TextUtils.isEmpty(map.get("api")) || TextUtils.isEmpty(map.get("bu"))) {
                map.clear();
            }
            // The raw content is logged even when the map was cleared, which shows why validation
            // rejected the file.
            SinkLog.i(TAG, content);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } finally {
            try {
                if (br != null)
                    br.close();
                if (isr != null)
                    isr.close();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return map;
    }

    // 从asset路径下读取zip解压缩
    public static boolean unZipAssetsFolder(Context context, String assetsFileName, String outPathString) {
        // Extracts an asset zip into outPathString and returns false on any exception, leaving
        // files already written in place. While isFirst is still true, a leading directory is
        // recorded as the root and its prefix is later stripped from entry names. Because the
        // continue skips resetting isFirst, consecutive leading directories each overwrite the
        // root. For "pkg/", "pkg/sub/", "pkg/sub/a.so", the root becomes "pkg/sub/" and a.so lands
        // at out/a.so.
        String zipRootName = "";
        ZipInputStream inZip = null;
        FileOutputStream fos = null;
        try {
            inZip = new ZipInputStream(context.getAssets().open(assetsFileName));
            ZipEntry zipEntry;
            String szName;
            boolean isFirst = true;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // The path check uses the full entry name against outPathString, before any root
                // prefix is stripped. Rejected entries also leave isFirst unchanged.
                if (!checkUnzipPathValid(outPathString, szName)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // 在第一个被处理的条目之前出现的目录都视为压缩包根目录
                    if (isFirst) {
                        zipRootName = szName;
                        continue;
                    }
                    // Drops the trailing slash before stripping the root. With root "pkg/", the
                    // entry "pkg/lib/" becomes "pkg/lib" and then "lib", giving out/lib.
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = null;
                    if (!TextUtils.isEmpty(zipRootName)) {
                        folder = new File(outPathString + File.separator + szName.substring(zipRootName.length()));
                    } else {
                        folder = new File(outPathString + File.separator + szName);
                    }
                    folder.mkdirs();

                } else {
                    File file = null;
                    if (!TextUtils.isEmpty(zipRootName)) {
                        file = new File(outPathString + File.separator + szName.substring(zipRootName.length()));
                    } else {
                        file = new File(outPathString + File.separator + szName);
                    }
                    // Parent folders are created only for files that are new. An existing file is
                    // truncated and overwritten by the FileOutputStream below.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    // ZipInputStream returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry's bytes.
                    while ((len = inZip.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                }
                isFirst = false;
            }
            inZip.close();
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
            return false;
        } finally {
            try {
                if (inZip != null) {
                    inZip.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                SinkLog.w(TAG, ex);
            }
        }

        return true;
    }

    /**
     * Replaces the file's contents with the string encoded in the platform default charset. The
     * file is deleted and recreated first, and its parent folder must already exist. Failures are
     * only logged; the method gives no return value to signal them.
     */
    public static void string2File(String res, String filePath) {
        FileOutputStream fos = null;
        try {
            String filePathTemp = filePath;
            File file = new File(filePathTemp);
            file.delete();
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(res.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    SinkLog.w(TAG, ex);
                }
            }
        }
    }

    /**
     * Returns "" when the file is missing or on any error, otherwise the contents decoded as
     * UTF-8. The buffer is sized from available() and filled by a single read call.
     */
    public static String file2String(String filePath) {
        SinkLog.i(TAG, "file2String");
        File file = new File(filePath);
        if (!file.exists()) {
            SinkLog.w(TAG, filePath + " is not exist: ");
            return "";
        }
        String result = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[fis.available()];
            fis.read(data);
            result = new String(data, "UTF-8");
            fis.close();
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
                SinkLog.w(TAG, ex);
            }
        }
        return result;
    }

    /**
     * Copies source to dest one byte at a time through buffered streams, overwriting dest. Errors
     * are logged and not reported to the caller, so a failed copy can leave dest partial or
     * absent.
     */
    public static void copyFile(File source, File dest) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            fis = new FileInputStream(source);
            bis = new BufferedInputStream(fis);
            fos = new FileOutputStream(dest);
            bos = new BufferedOutputStream(fos);
            int c;
            while ((c = bis.read()) != -1) {
                bos.write(c);
            }
            bos.flush();
            bis.close();
            bos.close();
            fos.close();
            fis.close();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }


    /**
     * Recursive copy: it creates destDir, copies each regular file with copyFile, then recurses
     * into each subfolder. sourceDir must be an existing, listable directory, because listFiles
     * otherwise returns null and the loop throws. Exceptions are not caught here.
     */
    public static void copyDirectory(String sourceDir, String destDir) {
        File file = new File(destDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        File[] files = new File(sourceDir).listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                File sourceFile = files[i];
                File targetFile = new File(
                        ContextPath.jointPath(new File(destDir).getAbsolutePath(), files[i].getName()));
                copyFile(sourceFile, targetFile);
            }
            if (files[i].isDirectory()) {
                String sourceSubDir = ContextPath.jointPath(sourceDir, files[i].getName());
                String destSubDir = ContextPath.jointPath(destDir, files[i].getName());
                copyDirectory(sourceSubDir, destSubDir);
            }
        }
    }

    /**
     * Depth-first delete. Children go first because File.delete fails on a non-empty directory.
     * The return value reflects only the top-level delete; a child that cannot be removed shows up
     * only as the parent's delete returning false.
     */
    public static boolean deleteDir(File dir) {
        SinkLog.i(TAG, "delete dir: " + dir.getAbsolutePath());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteDir(new File(dir, children[i]));
                }
            }
        }

        return dir.delete();
    }

    /**
     * Mirrors a version folder to the other update root. The data root is tested first, and paths
     * under neither root are ignored. For example, DATA_ROOT/abc is copied to SDCARD_ROOT/abc. If
     * the target folder already exists, only liblelink.so is copied, and only when it is absent;
     * other files are left untouched. Any exception, including one from the recursive copy, is
     * caught and logged.
     */
    public static void copyDirectory(String sourceDir) {
        try {
            String rootDir = null;
            if (sourceDir.contains(UPDATE_API_HOME_PATH_IN_DATA)) {
                rootDir = UPDATE_API_HOME_PATH_IN_SDCARD;
            } else if (sourceDir.contains(UPDATE_API_HOME_PATH_IN_SDCARD)) {
                rootDir = UPDATE_API_HOME_PATH_IN_DATA;
            } else {
                return;
            }

            File sourceFile = new File(sourceDir);
            String dirName = sourceFile.getName();
            String destDir = ContextPath.jointPath(rootDir, dirName);
            File targetFile = new File(destDir);
            if (!targetFile.exists()) {
                copyDirectory(sourceDir, destDir);
            } else {
                File dstLibFile = new File(targetFile, "liblelink.so");
                if (!dstLibFile.exists()) {
                    File srcLibFile = new File(sourceDir, "liblelink.so");
                    copyFile(srcLibFile, dstLibFile);
                }
            }
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
        }
    }


    /**
     * Returns true only for the MEDIA_MOUNTED state, so a read-only mount counts as unavailable.
     * Exceptions also yield false.
     */
    public static boolean isExternalStorageAvailable() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
        }
        return false;
    }


    /**
     * Returns the free bytes available to the app on external storage, or 0 on error.
     */
    public static long getSDAvailableSize()
            // SD卡的剩余空间
    {
        long sdcardSize = 0;
        try {
            //取得sdcard文件路径
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = 0;
            long availableBlocks = 0;
            // The long getters exist from API 18. Older releases use the int versions, which are
            // widened before the multiply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }

            // Worked example: a block size of 4096 times 1000 available blocks gives 4,096,000
            // bytes.
            sdcardSize = blockSize * availableBlocks;
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
        }

        return sdcardSize;
    }

    /**
     * Extracts the zip next to itself, into the zip's parent folder, keeping each entry's relative
     * path. It returns that parent path with a trailing "/", or "" on any exception. Directory
     * entries only ensure the parent folder exists; subfolders are created from the paths of file
     * entries below.
     */
    public static String unzipFile(String zipFileString) {
        File entryDir = null;
        String zipDir = "";
        ZipFile zipFile = null;
        FileOutputStream out = null;
        InputStream in = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            ZipEntry entry = null;
            String entryFilePath = null;
            String entryDirPath = null;
            File file = new File(zipFileString);
            zipFile = new ZipFile(zipFileString);
            if (file.exists() || file.length() > 0) {
                File parentFile = new File(file.getParent());
                zipDir = parentFile.getAbsolutePath() + "/";
                for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                    entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    // Entries whose canonical path would fall outside the zip's parent folder are
                    // skipped silently.
                    if (!checkUnzipPathValid(parentFile.getAbsolutePath(), entryName)) {
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        entryFilePath = parentFile.getAbsolutePath() + "/" + entryName;
                        in = zipFile.getInputStream(entry);
                        inputStream = new BufferedInputStream(in);
                    } else {
                        entryDirPath = parentFile.getAbsolutePath() + "/";
                        zipDir = parentFile.getAbsolutePath() + "/";
                        File files = new File(entryDirPath);
                        files.mkdirs();
                        continue;
                    }

                    // Creates each ancestor folder at every "/" in the entry name. For
                    // "a/b/c.txt", j=1 creates parent/a and j=3 creates parent/a/b before the file
                    // is opened.
                    if (!TextUtils.isEmpty(entryName)) {
                        for (int j = 0; j < entryName.length(); j++) {
                            String name = entryName.substring(j, j + 1);
                            if (name.equalsIgnoreCase("/")) {
                                String zipEntTempPath = parentFile.getAbsolutePath() + "/";
                                String subString = entryName.substring(0, j);
                                entryDirPath = zipEntTempPath + subString;
                                entryDir = new File(entryDirPath);
                                if (!entryDir.exists()) {
                                    entryDir.mkdirs();
                                }
                            }
                        }
                    }

                    // Copies byte by byte. The (byte) cast keeps the low 8 bits, which is what
                    // write(int) writes anyway.
                    out = new FileOutputStream(entryFilePath);
                    outputStream = new BufferedOutputStream(out);
                    int c;
                    while ((c = inputStream.read()) != -1) {
                        outputStream.write((byte) c);
                    }
                    outputStream.flush();
                    outputStream.close();
                    out.close();
                    inputStream.close();
                    in.close();
                }

                zipFile.close();
            }
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
            return "";
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
                if (out != null)
                    out.close();
                if (outputStream != null)
                    outputStream.close();
                if (in != null)
                    in.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ex) {
                SinkLog.w(TAG, ex);
            }
        }
        return zipDir;
    }

    /**
     * Extracts every file entry flat into unzipFolderString under its base name, creating the
     * folder if needed. For example, "x/y/lib.so" becomes folder/lib.so, and same-named entries
     * from different folders overwrite each other, the last one winning. It returns
     * unzipFolderString once at least one file has been written, the zip's parent path plus "/" if
     * none was, and "" on any exception.
     */
    public static String unzipFileToPath(String zipFileString, String unzipFolderString) {
        String zipDir = "";
        ZipFile zipFile = null;
        FileOutputStream out = null;
        InputStream in = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            ZipEntry entry = null;
            String entryFilePath = null;
            String entryDirPath = null;
            File file = new File(zipFileString);
            zipFile = new ZipFile(zipFileString);
            if (file.exists() || file.length() > 0) {
                File parentFile = new File(file.getParent());
                zipDir = parentFile.getAbsolutePath() + "/";
                for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                    entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    // The full entry name, not the flattened base name, is checked against the
                    // target folder. An entry like "../x" is skipped even though its base name
                    // alone would be harmless.
                    if (!checkUnzipPathValid(unzipFolderString, entryName)) {
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        in = zipFile.getInputStream(entry);
                        inputStream = new BufferedInputStream(in);
                        entryFilePath = parentFile.getAbsolutePath() + "/" + entryName;
                        String filename = new File(entryFilePath).getName();
                        SinkLog.i(TAG, "unzipFileToPath zipEntName: " + filename);
                        File subDirFile = new File(unzipFolderString);
                        if (!subDirFile.exists()) {
                            subDirFile.mkdirs();
                            SinkLog.i(TAG, "unzipFileToPath subdir: " + subDirFile.toString());
                        }
                        entryFilePath = unzipFolderString + File.separator + filename;
                    } else {
                        // Directory entries do not create anything under the target folder; they
                        // only ensure the zip's own parent folder exists.
                        entryDirPath = parentFile.getAbsolutePath() + "/";
                        zipDir = parentFile.getAbsolutePath() + "/";
                        File files = new File(entryDirPath);
                        files.mkdirs();
                        continue;
                    }

                    out = new FileOutputStream(entryFilePath);
                    outputStream = new BufferedOutputStream(out);
                    int c;
                    while ((c = inputStream.read()) != -1) {
                        outputStream.write((byte) c);
                    }
                    outputStream.flush();
                    outputStream.close();
                    out.close();
                    inputStream.close();
                    in.close();
                    zipDir = new File(unzipFolderString).toString();
                }

                zipFile.close();
            }
        } catch (Exception ex) {
            SinkLog.w(TAG, ex);
            return "";
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
                if (out != null)
                    out.close();
                if (outputStream != null)
                    outputStream.close();
                if (in != null)
                    in.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ex) {
                SinkLog.w(TAG, ex);
            }
        }
        return zipDir;
    }


    /**
     * Does nothing unless LogWriter is collecting logs and LelinkManager has an iBPI instance. A
     * bean without a callback gets a default UploadLogCallback. A null bean is passed through
     * unchanged to performAction with action code 8208.
     */
    public static void processUploadLogMsg(UploadLogBean uploadLogBean) {
        if (!LogWriter.getInstance().isStartCollectLog()) {
            SinkLog.i(TAG, "parse data report info, not start collect log ");
            return;
        }

        if (LelinkManager.getInstance().iBPI == null) {
            SinkLog.i(TAG, "parse data report info, iBPI is null");
            return;
        }

        if (uploadLogBean != null && uploadLogBean.uploadLogCallback == null) {
            uploadLogBean.uploadLogCallback = new UploadLogCallback();
        }
        LelinkManager.getInstance().iBPI.performAction(8208, uploadLogBean);
    }

    /**
     * Queues an asynchronous upload of the single file at filePath with the given form params, and
     * returns immediately. The outcome reaches the caller's callback through the
     * UploadFileTaskCallback wrapper.
     */
    public static void uploadLogFile(String url, String filePath, Map<String, String> params,
                                     IUploadLogCallback uploadLogCallback) {
        AsyncUploadFileParameter param = new AsyncUploadFileParameter(url, new String[]{filePath}, params);
        UploadFileTaskCallback callback = new UploadFileTaskCallback(uploadLogCallback);
        AsyncManager.getInstance().exeUploadFileTask(param, callback);
    }

    /**
     * Accepts a zip entry name only if root + separator + path canonicalizes to root itself or to
     * something under root + separator. For example, with root /data/u, the entry "../x" resolves
     * to /data/x and is rejected. Comparing against the separator-terminated prefix keeps
     * /data/u2/f from matching /data/u. Canonicalization also resolves symbolic links, and any
     * exception yields false.
     */
    private static boolean checkUnzipPathValid(String root, String path) {
        try {
            File file = new File(root + File.separator + path);
            File rootFile = new File(root);
            String filePath = file.getCanonicalPath();
            String rootPath = rootFile.getCanonicalPath();
            String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            if (!filePath.equals(rootPath) && !filePath.startsWith(rootPrefix)) {
                SinkLog.i(TAG, "checkUnzipPathValid fail, " + root + " , " + path);
                return false;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Set to true just before a sound download is submitted; nothing in the code shown here resets
     * it.
     */
    public static boolean isDownLoadingSoundFile = false;

    /**
     * Downloads the sound file only when it is missing, or when its local MD5 is unavailable or
     * differs from the expected value, compared case-insensitively. An empty expected MD5 aborts
     * the whole operation, so without one the file is never fetched or replaced. A mismatched
     * local file is deleted before the new download starts.
     */
    public static void downloadHarassSoundFile(String url, String md5) {
        if (TextUtils.isEmpty(md5)) {
            SinkLog.i(TAG, "downloadHarassSoundFile,fileHttpMd5 is null ");
            return;
        }
        String filePath = getHarassSoundFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File soundFile = new File(filePath);
        if (soundFile.exists()) {
            String fileLocalHttpMd5 = getMd5ByFile(filePath);
            if (TextUtils.isEmpty(fileLocalHttpMd5)
                    || !fileLocalHttpMd5.toUpperCase().equalsIgnoreCase(md5)) {
                soundFile.delete();
                startDownloadHarassSoundFile(url, filePath);
            } else {
                SinkLog.i(TAG, "downloadHarassSoundFile, md5 is the same");
            }
        } else {
            startDownloadHarassSoundFile(url, filePath);
        }
    }

    /**
     * The flag is raised before the task is handed to AsyncManager, so it is already true while
     * the download runs.
     */
    private static void startDownloadHarassSoundFile(String url, String path) {
        AsyncFileParameter parameter = new AsyncFileParameter(url, path);
        isDownLoadingSoundFile = true;
        AsyncManager.getInstance().exeFileTask(parameter, new SoundFileDownloadCallback());
    }


    /**
     * Fixed location for the sound file: sink/harass.mp3 under the sdcard_file root. Both the MD5
     * check and the download target use this path.
     */
    public static String getHarassSoundFilePath() {
        return ContextPath.jointPath(ContextPath.getPath("sdcard_file"), "sink/harass.mp3");
    }

    /**
     * Returns null for an empty path or a missing file. Otherwise it returns EncryptUtil's MD5
     * string exactly as produced, and the caller compares it ignoring case.
     */
    public static String getMd5ByFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            SinkLog.i(TAG, "getMd5ByFile ignore, invalid filePath");
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            SinkLog.i(TAG, "getMd5ByFile ignore file not exist");
            return null;
        }
        String md5 = EncryptUtil.encryptMD5File2String(file);
        SinkLog.i(TAG, "getMd5ByFile: " + md5);
        return md5;
    }
}
