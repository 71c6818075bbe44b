package com.ralsadex.tcast.core.common;

import java.io.File;

/** The directories whose files the cast service hands to phones: each is created, readable to all. */
public class FilePaths {
    private FilePaths() {
    }

    public static void register(String path) {
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            dir.setReadable(true, false);
        }
    }
}
