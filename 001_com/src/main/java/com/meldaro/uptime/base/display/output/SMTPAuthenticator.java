package com.meldaro.uptime.base.display.output;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Hands the same credentials, fixed at construction, to every mail session that asks for
 * authentication.
 */
public class SMTPAuthenticator extends Authenticator {
		
	private PasswordAuthentication passwordAuthentication = null;
	
	public SMTPAuthenticator(String username, String password) {
		passwordAuthentication = new PasswordAuthentication(username, password);
	}
	
	/**
	 * Get network PasswordAuthentication initialized with the specified username and password
	 * @return PasswordAuthentication 
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
		return passwordAuthentication;
	}
}
