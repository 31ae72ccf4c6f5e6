/*
 * Hashes text with MessageDigest and returns the digest as lowercase hex. Null or blank input, and
 * any failure of the digest or the encoding, gives null.
 */
package com.cyvatix.mergeSdk.merge.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    public static String md5(String text) {
        return encrypt(text, "md5");
    }

    public static String sha(String text) {
        return encrypt(text, "sha");
    }

    private static String encrypt(String text, String algorithm) {
        if (((text == null) || (text.trim().length() == 0))) {
            return null;
        } else {
            // A null or blank algorithm name falls back to MD5.
            String algorithmName = ((algorithm == null) || (algorithm.trim().length() == 0)) ? "MD5" : algorithm;
            String result = null;

            try {
                MessageDigest digest = MessageDigest.getInstance(algorithmName);
                digest.reset();
                digest.update(text.getBytes("UTF-8"));
                result = hex(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Produces two hex digits per byte; for example, 0x0A gives 10|256 = 0x10a, "10a", then "0a",
     * and -1 gives 255|256 = 0x1ff, then "ff".
     */
    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            // OR with 0x100 keeps a leading zero, then drop the extra high digit
            builder.append(Integer.toHexString((bytes[i] & 255) | 256).substring(1, 3));
        }

        return builder.toString();
    }
}
