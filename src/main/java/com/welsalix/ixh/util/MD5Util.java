/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte, so 32
 * characters for the 16 digest bytes.
 */
package com.welsalix.ixh.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private MD5Util() {
    }

    public static String Md5(String string) {
        String code = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so negative values are shifted into 0..255 and values
                // below 16 get a leading zero: byte -1 becomes 255 and is written ff, and byte 10
                // is written 0a.
                int num = digest[i];
                if (num < 0) {
                    num += 256;
                }
                if (num < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(num));
            }
            code = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {

        }
        return code;
    }
}
