/*
 * Checks that a page decodes its Base64 login back to the "user:password" text, and that it gives
 * null when no login was set.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.util.Base64;

import junit.framework.TestCase;

public class PageTest extends TestCase {

	private Page page;
	
	protected void setUp() throws Exception {
		this.page = new Page();
	}
	
	public void testSetAuthWithPopulatedFields() {
		final String authUser = "authUser";
		final String authPassword = "authPassword";
		// Builds the login as user and password joined by a colon, which is the text
		// getDecodedAuthString must return after decoding.
		byte[] loginBytes = (authUser + ":" + authPassword).getBytes();
		String authEncodedLogin = Base64.encodeBase64(loginBytes);
		page.setAuthEncodedLogin(authEncodedLogin);
		assertEquals(authUser + ":" + authPassword, page.getDecodedAuthString());
	}
	
	public void testDontSetPlayerAuthForEmptyAuthFields() {
		assertEquals(null, page.getDecodedAuthString());
	}
	
}
