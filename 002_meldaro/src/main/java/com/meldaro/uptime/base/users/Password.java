package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.display.output.DigestSHA1;

/**
 * A user's password in its stored form: the SHA-1 digest of the plain text, as the user installer
 * writes it. A plain text is checked by digesting it and comparing the digests.
 */
public class Password {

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
	 * Digests the plain text straight away; the plain text itself is not kept.
	 */
	public static Password forPlaintext(String plaintext) {
		return new Password(digest(plaintext));
	}

	public String getEncrypted() {
		return encrypted;
	}

	public boolean isValidPassword(String plaintext) {
		// A null plain text, or a password with no stored form, never matches, so null is never
		// digested.
		return plaintext != null && encrypted != null && encrypted.equals(digest(plaintext));
	}

	private static String digest(String plaintext) {
		try {
			return new DigestSHA1().digest(plaintext);
		} catch (Exception e) {
			// Any digest failure becomes unchecked, so forPlaintext and isValidPassword declare no
			// exception.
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
