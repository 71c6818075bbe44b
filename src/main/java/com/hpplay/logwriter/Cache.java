/*
 * Keeps two rolling sets of log files on disk: OS log text goes under "<dir>/0" and logcat text
 * under "<dir>/1". setLogDir creates the folders, or reopens a leftover text file that is not yet
 * full. Each logWriteCheck or logcatWriteCheck call first prunes the folder, then opens a new file
 * if no stream is open, or zips and replaces the current file once it reaches 5 MB. writeLog and
 * writeLogcat append to the open buffered writer. A write error closes that writer, so the next
 * check opens a fresh file.
 */
package com.hpplay.logwriter;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cache {

    private static final String TAG = "hpplay-java:Cache";
    // 单个日志文件最大5M，存满后压缩
    public static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    // 小于4M的文件认为是未存满
    public static final long NOT_FULL_FILE_SIZE = 4 * 1024 * 1024;
    public final static String ZIP_FILE_SUFFIX = ".zip";
    public final static String LOG_FILE_SUFFIX = ".txt";
    // 每个文件夹下的文件最多6个
    public final static int MAX_FILE_COUNT = 6;
    /**
     * The FileWriter fields are set only below Android O, where each one sits under its
     * BufferedWriter; on O and later they stay null.
     */
    private FileWriter mLogFileWriter;
    private FileWriter mLogcatFileWriter;
    private File mLogFile = null;
    private File mLogcatFile = null;
    private String mLogDir;
    private String mLogcatDir;
    private BufferedWriter mLogStream;
    private BufferedWriter mLogcatStream;

    /**
     * 打开日志保存服务
     */
    public void setLogDir(String logDir) {
        //若filePath如"file/"
        if (logDir.endsWith("/")) {
            mLogDir = logDir + "0";
            mLogcatDir = logDir + "1";
        } else {
            mLogDir = logDir + "/0";
            mLogcatDir = logDir + "/1";
        }
        // log、logcat分别在不同的文件夹下面
        initLogDirAndFile(mLogDir, false);
        initLogDirAndFile(mLogcatDir, true);
    }


    /**
     * 检测是否存满， os的日志
     */
    public void logWriteCheck() {
        // 在每次写log前，需要检测是否存满，若存满则压缩
        checkCache(mLogDir);
        checkFile(mLogDir, mLogFile, mLogStream, false);
    }

    /**
     * 检测是否存满， logcat日志
     */
    public void logcatWriteCheck() {
        //每次写log前，需要检测是否存满，若存满则压缩
        checkCache(mLogcatDir);
        checkFile(mLogcatDir, mLogcatFile, mLogcatStream, true);
    }

    public void release() {
        //程序结束后，要关闭持有的文件对象
        closeLogStream();
        closeLogcatStream();
    }

    /**
     * os日志的流
     */
    public void writeLog(String text) {
        if (mLogDir == null) {
            return;
        }
        if (mLogStream != null) {
            try {
                mLogStream.write(text);
            } catch (Exception e) {
                Print.print(TAG, e);
                // 错误后关闭流，保证下次写入的时候调用文件检测
                closeLogStream();
            }
        }
    }

    /**
     * logcat的写入
     */
    public void writeLogcat(String text) {
        if (mLogcatDir == null) {
            return;
        }
        if (mLogcatStream != null) {
            try {
                mLogcatStream.write(text);
            } catch (Exception e) {
                Print.print(TAG, e);
                // 错误后关闭流，保证下次写入的时候调用文件检测
                closeLogcatStream();
            }
        }
    }

    /**
     * 检查缓存区的数量
     */
    private void checkCache(String filePath) {
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        // 检测缓存区内数量，超出缓存数量将排在前面的文件删除
        deleteOversizeFile(file);

    }

    /**
     * 检测日志文件大小，以及压缩文件
     */
    private void checkFile(String filePath, File currentFile, BufferedWriter bw, boolean isLogcat) {
        if (currentFile == null || bw == null) {
            // 初始创建流
            createNewFile(filePath, bw, isLogcat);
            return;
        }
        if (currentFile.length() >= MAX_FILE_SIZE) {
            // 已经存满
            String zipName;
            // Falls back to a date-time name when the current file has an empty name.
            if (TextUtils.isEmpty(currentFile.getName())) {
                zipName = Utils.getDateTime();
            } else {
                zipName = currentFile.getName().replace(LOG_FILE_SUFFIX, ZIP_FILE_SUFFIX);
            }
            if (!filePath.endsWith("/")) {
                filePath = filePath + "/";
            }
            // 先关闭流操作，然后压缩文件
            closeStream(bw, isLogcat ? mLogcatFileWriter : mLogFileWriter);
            FileUtils.zipFile(currentFile.getAbsolutePath(), filePath + zipName);
            FileUtils.deleteFile(currentFile.getAbsolutePath());
            // 创建新的流，准备写新的文件
            createNewFile(filePath, bw, isLogcat);

        }
    }

    /**
     * 将文件夹下多余的文件删除(最多6个)
     */
    private void deleteOversizeFile(File folder) {

        File[] files = folder.listFiles();
        if (files != null && files.length >= MAX_FILE_COUNT) {
            // 先将文件排序
            List<File> list = new ArrayList<>();
            for (File file : files) {
                list.add(file);
            }
            Collections.sort(list, new FileComparator());
            // 将排在前面的文件删除，留下count-1个文件，因为等会要写入一个新文件
            int deleteCount = list.size() - MAX_FILE_COUNT + 1;
            for (int i = 0; i < deleteCount; i++) {
                File oldFile = list.get(i);
                try {
                    oldFile.delete(); // 删除老的文件
                } catch (Exception e) {
                    Print.print(TAG, e);
                }
            }
        }
    }

    /**
     * Nulling the file and stream makes the next checkFile call take its "initial create" branch.
     */
    private void closeLogStream() {
        closeStream(mLogStream, mLogFileWriter);
        mLogStream = null;
        mLogFile = null;
        mLogFileWriter = null;
    }

    private void closeLogcatStream() {
        closeStream(mLogcatStream, mLogcatFileWriter);
        mLogcatStream = null;
        mLogcatFile = null;
        mLogcatFileWriter = null;
    }

    /**
     * 关闭log输入输出流
     */
    private void closeStream(BufferedWriter bw, FileWriter fw) {
        if (bw == null) {
            return;
        }
        // The buffered writer goes first, so its text is flushed before the file writer under it
        // closes.
        try {
            bw.close();
        } catch (Exception e) {
            Print.print(TAG, e);
        }

        try {
            fw.close();
        } catch (Exception e) {
            Print.print(TAG, e);
        }
    }

    /**
     * 创建文件输入输出流
     */
    private BufferedWriter createBufferWriter(File file, boolean isLogcat) {
        BufferedWriter bw = null;
        try {
            // 写入
            // Appended, so a not-full file resumed from an earlier run keeps its earlier text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bw = Files.newBufferedWriter(Paths.get(file.toURI()), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } else {
                if (isLogcat) {
                    mLogcatFileWriter = new FileWriter(file, true);
                    bw = new BufferedWriter(mLogcatFileWriter);
                } else {
                    mLogFileWriter = new FileWriter(file, true);
                    bw = new BufferedWriter(mLogFileWriter);
                }
            }
        } catch (Exception e) {
            Print.print(TAG, e);
            bw = null;
        }
        return bw;
    }

    /**
     * 创建新的文件流位置
     */
    private void createNewFile(String filePath, BufferedWriter bw, boolean isLogcat) {

        // 先关闭流，保证写入的内部数据在删除前写入
        closeStream(bw, isLogcat ? mLogcatFileWriter : mLogFileWriter);
        // 生成新的文件路径
        String newFilePath = getNewFilePath(filePath, isLogcat);
        try {
            if (isLogcat) {
                mLogcatFile = new File(newFilePath);
                mLogcatFile.createNewFile();
                mLogcatStream = createBufferWriter(mLogcatFile, true);
            } else {
                mLogFile = new File(newFilePath);
                mLogFile.createNewFile();
                mLogStream = createBufferWriter(mLogFile, false);
            }
        } catch (Exception e) {
            Print.print(TAG, e);
        }

    }


    /**
     * 生成一个新的文件路径
     */
    private String getNewFilePath(String oldPath, boolean isLogcat) {
        String fileName = "";
        if (isLogcat) {
            fileName = "1" + "-" + Utils.getDateTime() + LOG_FILE_SUFFIX;
        } else {
            fileName = "0" + "-" + Utils.getDateTime() + LOG_FILE_SUFFIX;
        }
        if (oldPath.endsWith("/")) {
            return oldPath + fileName;
        } else {
            return oldPath + "/" + fileName;
        }
    }


    /**
     * A newly made folder has no file to resume, so the first write check creates one. An existing
     * path that is not a directory is left untouched.
     */
    private void initLogDirAndFile(String logPath, boolean isLogcat) {
        File file = new File(logPath);
        if (!file.exists()) {
            //如果文件夹不存在，则创建新的的文件夹
            file.mkdirs();
        } else if (file.isDirectory()) {
            initNotFullFile(file, isLogcat);
        }

    }

    /**
     * Takes the first match in listFiles order, which the platform does not define. The zip check
     * is case-insensitive, so ".ZIP" entries are skipped too.
     */
    private void initNotFullFile(File folder, boolean isLogcat) {
        File[] files = folder.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        // 查找未写满的日志文件，直接定位到那个文件
        int len = files.length;
        for (int i = 0; i < len; i++) {
            if (files[i].getName() != null &&
                    !files[i].getName().toLowerCase().endsWith(ZIP_FILE_SUFFIX) &&
                    files[i].length() < NOT_FULL_FILE_SIZE) {
                try {
                    if (isLogcat) {
                        mLogcatFile = files[i];
                        mLogcatStream = createBufferWriter(mLogcatFile, true);
                    } else {
                        mLogFile = files[i];
                        mLogStream = createBufferWriter(mLogFile, false);
                    }
                } catch (Exception e) {
                    Print.print(TAG, e);
                }
                return;
            }
        }

    }


}
