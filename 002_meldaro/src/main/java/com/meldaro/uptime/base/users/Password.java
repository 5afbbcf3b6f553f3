package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.display.output.DigestSHA1;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A user's password in its stored form: "pbkdf2:iterations:salt:hash" (PBKDF2 with a random salt,
 * both Base64), or the bare SHA-1 hex digest that the user installer writes and that older saves
 * stored. A plain text is checked by digesting it the way the stored form was made and comparing.
 */
public class Password {

	private static final String PREFIX = "pbkdf2";
	private static final int ITERATIONS = 65536;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final String encrypted;

	private Password(String encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * @param encrypted the stored (digested) form of the password
	 */
	public static Password forEncrypted(String encrypted) {
		return new Password(encrypted);
	}

	/**
	 * Digests the plain text straight away with a new salt; the plain text itself is not kept.
	 */
	public static Password forPlaintext(String plaintext) {
		byte[] salt = new byte[16];
		RANDOM.nextBytes(salt);
		return new Password(digest(plaintext, salt, ITERATIONS));
	}

	public String getEncrypted() {
		return encrypted;
	}

	public boolean isValidPassword(String plaintext) {
		return plaintext != null && encrypted != null && encrypted.equals(digestAsStored(plaintext));
	}

	private String digestAsStored(String plaintext) {
		String[] parts = encrypted.split(":");
		if (parts.length == 4 && PREFIX.equals(parts[0])) {
			return digest(plaintext, Base64.getDecoder().decode(parts[2]), Integer.parseInt(parts[1]));
		}
		return digest(plaintext);
	}

	private static String digest(String plaintext, byte[] salt, int iterations) {
		try {
			PBEKeySpec spec = new PBEKeySpec(plaintext.toCharArray(), salt, iterations, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			return PREFIX + ":" + iterations + ":" + Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
		} catch (Exception e) {
			throw new RuntimeException("Cannot digest password", e);
		}
	}

	private static String digest(String plaintext) {
		try {
			return new DigestSHA1().digest(plaintext);
		} catch (Exception e) {
			throw new RuntimeException("Cannot digest password", e);
		}
	}

	/**
	 * @return the stored form, never the plain text
	 */
	@Override
	public String toString() {
		return encrypted;
	}
}
