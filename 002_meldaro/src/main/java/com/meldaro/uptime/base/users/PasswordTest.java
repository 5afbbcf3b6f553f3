package com.meldaro.uptime.base.users;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.meldaro.uptime.base.display.output.DigestSHA1;

import org.junit.Test;

public class PasswordTest {

	/**
	 * Each stored form gets its own salt, so the same password is stored differently each time and
	 * still checks.
	 */
	@Test
	public void samePasswordIsStoredDifferently() {
		Password first = Password.forPlaintext("secret");
		Password second = Password.forPlaintext("secret");

		assertNotEquals(first.getEncrypted(), second.getEncrypted());
		assertTrue(Password.forEncrypted(first.getEncrypted()).isValidPassword("secret"));
		assertFalse(Password.forEncrypted(first.getEncrypted()).isValidPassword("Secret"));
	}

	/**
	 * A bare SHA-1 digest, as the user installer and older saves store it, still checks.
	 */
	@Test
	public void storedShaDigestStillChecks() throws Exception {
		Password stored = Password.forEncrypted(new DigestSHA1().digest("sample"));

		assertTrue(stored.isValidPassword("sample"));
		assertFalse(stored.isValidPassword("other"));
	}
}
