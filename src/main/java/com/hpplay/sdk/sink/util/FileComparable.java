package com.hpplay.sdk.sink.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders update folders newest first: by version number of the name, else by modification time.
 */
class FileComparable implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        try {
            return Integer.compare(Integer.parseInt(b.getName()), Integer.parseInt(a.getName()));
        } catch (NumberFormatException e) {
            return Long.compare(b.lastModified(), a.lastModified());
        }
    }
}
