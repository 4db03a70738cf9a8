/*
 * Null-safe text checks and a semicolon splitter that never returns null.
 */
package com.elmebex.zhilubaby.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The non-empty parts of "a;b;c;". */
    public static List<String> splitSemicolon(String text) {
        List<String> parts = new ArrayList<String>();
        if (text != null) {
            // Empty and blank parts are dropped and the rest trimmed: " a;;b ;" gives [a, b].
            for (String part : text.split(";")) {
                if (part.trim().length() > 0) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }
}
