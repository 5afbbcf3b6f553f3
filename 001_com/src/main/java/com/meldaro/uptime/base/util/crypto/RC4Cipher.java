/*
 * Generates an RC4-style keystream. init mixes a key into the 256-entry permutation s. Each next
 * call advances i and j, swaps two entries and yields one value, which callers XOR with their
 * data.
 */
package com.meldaro.uptime.base.util.crypto;

/**
 * RC4-style keystream generator; each keystream value is (s[i] + s[j]) % 256.
 */
public class RC4Cipher {
    int[] s = new int[256];
    int i, j;

    public RC4Cipher() {
        j = 0;
        i = 0;
        for (int n = 0; n < 256; n++) {
            s[n] = n;
        }
    }

    public int next(int plain) {
        return (next() ^ plain);
    }

    public int next() {
        i = (i + 1) % 256;
        j = (j + s[i]) % 256;
        swap();
        return (s[i] + s[j]) % 256;
    }

    public void init(byte[] key) {
        for (i = 0; i < 255; i++) {
            // Adding 256 keeps the sum non-negative when a key byte is negative; for example
            // (byte)0xf3 is -13. An empty key makes i % key.length throw ArithmeticException.
            j = (i + s[i] + key[i % key.length] + 256) % 256;
            swap();
        }
    }

    private void swap() {
        int t = s[i];
        s[i] = s[j];
        s[j] = t;
    }

}
