/*
 * Static helpers that check strings and collections for content and upper-case the first character
 * of a name.
 */
package com.pelroria.ormlibrary.util;

import java.util.Collection;

public class Utils {

    public static boolean isNotEmpty(String content) {
        return isNotEmpty(content, true);
    }

    /**
     * Null is always empty; with trim true, "  " counts as empty, with trim false it counts as not
     * empty.
     */
    public static boolean isNotEmpty(String content, boolean trim) {
        boolean flag = false;
        // 非空
        if (content != null) {
            // 去空格
            if (trim) {
                content = content.trim();
            }

            if (content != null && (!content.equals("") || content.length() > 0)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * A null collection and an empty one both give false.
     */
    public static boolean isListNotEmpty(Collection list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    public static String captureName(String name) {
        // For example, "user" becomes "User"; a null or empty name throws.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

}
