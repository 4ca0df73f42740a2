/*
 * Hashes text with MD5 and returns the digest as 32 lowercase hex digits.
 */
package com.sdsanmi.framework.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * The lowercase hex MD5 of the UTF-8 text; "" for null.
     */
    public static String getMd5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; the 0xf mask drops the sign
                // of negative bytes, so the byte 0xAB gives "ab".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }
}
