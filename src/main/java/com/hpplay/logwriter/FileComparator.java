package com.hpplay.logwriter;

import java.io.File;
import java.util.Comparator;

/** Oldest file first, so the front of the sorted list is deleted first. */
class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
