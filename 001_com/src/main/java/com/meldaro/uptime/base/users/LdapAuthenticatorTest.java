/*
 * Tests the password guard in LdapAuthenticator. The directory step is replaced by a stub that
 * records it was reached and always succeeds.
 */
package com.meldaro.uptime.base.users;

import javax.naming.NamingException;

import junit.framework.TestCase;

public class LdapAuthenticatorTest extends TestCase {

	private LdapAuthenticator auth;
	/**
	 * JUnit 3 creates a new test instance for each test method, so this flag starts false in every
	 * test.
	 */
	protected boolean authenticationProcessed = false;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		auth = new LdapAuthenticator() {
			@Override
			protected boolean authenticateWithLdap(String username, String password) throws NamingException {
				authenticationProcessed = true;
				return true;
			}
		};
	}
	
	public void testDisallowEmptyPassword() {
		assertFalse(authenticateValidWithPassword(null));
		assertFalse(authenticateValidWithPassword(""));
		// Null and empty passwords must be refused before the directory step runs.
		assertFalse(authenticationProcessed);
	}
	
	public void testProcessValidationWithPassword() {
		assertTrue(authenticateValidWithPassword("password"));
		assertTrue(authenticationProcessed);
	}
	
	private boolean authenticateValidWithPassword(String password) {
		return auth.isValid("username", password);
	}
	
}
