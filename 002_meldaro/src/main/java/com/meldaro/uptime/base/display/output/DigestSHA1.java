package com.meldaro.uptime.base.display.output;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a string, as 40 lower-case hexadecimal digits. The text is taken as UTF-8.
 */
public class DigestSHA1 {

    public String digest(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] hash = sha1.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // The mask drops the sign bits a negative byte brings into the shift: byte -1 gives
            // 15, the digit "f".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            // Character.forDigit yields lower-case letters, so the byte 0xAB becomes "ab".
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
