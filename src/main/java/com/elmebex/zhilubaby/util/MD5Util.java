/*
 * Turns text into a fixed-length MD5 hex string; any failure, including null text, comes out as an
 * unchecked RuntimeException.
 */
package com.elmebex.zhilubaby.util;

import java.security.MessageDigest;

public class MD5Util {

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so -1 prints as "ff" and not as a
                // negative number.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
