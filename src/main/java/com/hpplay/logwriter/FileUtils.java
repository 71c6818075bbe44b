package com.hpplay.logwriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips log files and folders. */
final class FileUtils {
    private FileUtils() {
    }

    static void zipFile(String src, String zipPath) {
        zip(new File[]{new File(src)}, zipPath);
    }

    static void zipFolder(String folder, String zipPath) {
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            zip(files, zipPath);
        }
    }

    static void deleteFile(String path) {
        new File(path).delete();
    }

    private static void zip(File[] files, String zipPath) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buf = new byte[8192];
            for (File f : files) {
                if (!f.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        zos.write(buf, 0, n);
                    }
                }
                zos.closeEntry();
            }
        } catch (Exception e) {
            Print.print("hpplay-java:FU", e);
        }
    }
}
