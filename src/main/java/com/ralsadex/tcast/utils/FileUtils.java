package com.ralsadex.tcast.utils;

import com.ralsadex.ff.component.utils.common.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** File helpers of the cast module. */
public class FileUtils {
    private FileUtils() {
    }

    /** The whole file, read in blocks of blockSize bytes; null when it cannot be read. */
    public static byte[] readBytes(File file, long blockSize) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(file.length(), Integer.MAX_VALUE));
            byte[] block = new byte[(int) blockSize];
            for (int n; (n = in.read(block)) != -1; ) {
                out.write(block, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
