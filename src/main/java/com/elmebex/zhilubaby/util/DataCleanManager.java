package com.elmebex.zhilubaby.util;

import java.io.File;

/**
 * Size and removal of cache folders.
 */
public class DataCleanManager {

    /** The size of everything under the folder, e.g. "1.25MB". */
    public static String getCacheSize(File file) {
        return FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath());
    }

    /** Deletes everything under filePath; the folder itself too when deleteThisPath is set. */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
