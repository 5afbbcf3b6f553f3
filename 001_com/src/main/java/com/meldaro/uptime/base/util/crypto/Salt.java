/*
 * Holds a salt string. random builds one of the requested length, drawing each character uniformly
 * from SALT_CHARS with one shared Random.
 */
package com.meldaro.uptime.base.util.crypto;

import java.util.Random;

class Salt {
    private static String SALT_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ%@#";
    private static Random random = new Random();

    private String salt;

    public Salt(String salt) {
        this.salt = salt;
    }

    @Override
    public String toString() {
        return salt;
    }

    /**
     * A size of 0 gives an empty salt; PasswordEncrypter requests a size of 2.
     */
    public static Salt random(int size) {
        StringBuffer buf = new StringBuffer(size);
        for (int i = 0; i < size; i++)
            buf.append(randomSaltChar());
        return new Salt(buf.toString());
    }

    private static char randomSaltChar() {
        return SALT_CHARS.charAt(random.nextInt(SALT_CHARS.length()));
    }

}
