package com.pelroria.commonlibrary.utils.news;

import java.io.File;

/**
 * File-system helpers.
 */
public class FileUtils {

    /**
     * True when the folder exists or could be made; false when a file stands in its place.
     */
    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
