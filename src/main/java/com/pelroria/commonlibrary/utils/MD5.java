/*
 * Hashes the UTF-8 bytes of the text with MessageDigest and writes each digest byte as two hex
 * digits.
 */
package com.pelroria.commonlibrary.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text (UTF-8) as 32 lower-case hex digits.
 */
public class MD5 {

    public String getMD5Code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff turns the signed byte into 0 to 255 and %02x pads it, so 16 bytes
                // give exactly 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text, comes back as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
