/*
 * Encrypts with a fresh RC4Cipher for each call, keyed from the given bytes, so every call starts
 * from the same state. decrypt simply calls encrypt, because XORing twice with the same keystream
 * restores the input.
 */
package com.meldaro.uptime.base.util.crypto;

public class RC4Encrypter implements EncryptionAlgorithm {

    @Override
    public byte[] encrypt(byte[] cleartext, byte[] key) {
        RC4Cipher cipher = new RC4Cipher();
        cipher.init(key);
        byte[] encrypted = new byte[cleartext.length];
        for (int i = 0; i < cleartext.length; i++) {
            // The signed byte is sign-extended before the XOR, and the cast back to byte keeps
            // only the low eight bits, so the value round-trips.
            encrypted[i] = (byte) cipher.next(cleartext[i]);
        }
        return encrypted;
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] key) {
        return encrypt(ciphertext, key);
    }
}
