/*
 * Computes the SHA-256 digest of a string's UTF-8 bytes and returns it as 64 lower-case
 * hexadecimal characters.
 */
package com.meltevik.tixpix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Util {
    public static String sha256Hex(String toHash) {
        String hash = null;
        // Returns null if either exception occurs, though standard Java runtimes must provide both
        // UTF-8 and SHA-256.
        try {
            byte[] bytes = toHash.getBytes("UTF-8");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashedBytes = digest.digest(bytes);
            hash = toHex(hashedBytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
        }
        return hash;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, and dropping the first leaves a zero-padded
            // pair: 0x0a becomes 10a, then 0a.
            builder.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }
}
