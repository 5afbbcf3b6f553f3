/*
 * Pins the strict validation messages that EmailValidator passes through from InternetAddress.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class EmailValidatorTest extends TestCase {

	public void testValidEmail() {
		EmailValidator emailValidator = new EmailValidator("test@example.com");
		assertTrue(emailValidator.isValid());
		assertNull(emailValidator.getErrorMessage());
	}

	public void testMalformedEmail() {
		// A second @ sign trips the domain check.
		EmailValidator emailValidator = new EmailValidator("test@example@asd");
		assertFalse(emailValidator.isValid());
		assertEquals("Illegal character in domain", emailValidator.getErrorMessage());
	}

	public void testStrictEmailValidation() {
		// A bare name with no @domain shows that strict mode is in force.
		EmailValidator emailValidator = new EmailValidator("torontoOffice");
		assertFalse(emailValidator.isValid());
		assertEquals("Missing final '@domain'", emailValidator.getErrorMessage());
	}
}
