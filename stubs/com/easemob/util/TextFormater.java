// Stand-in for the Easemob 2.x IM SDK: a file size as text (B, KB or MB).
package com.easemob.util;

import java.util.Locale;

public class TextFormater {
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }
}
