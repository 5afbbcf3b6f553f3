/*
 * Contract for a symmetric byte cipher: decrypt with the same key must undo encrypt.
 */
package com.meldaro.uptime.base.util.crypto;

public interface EncryptionAlgorithm {
	byte[] encrypt(byte[] cleartext, byte[] key);
	byte[] decrypt(byte[] ciphertext, byte[] key);
}
