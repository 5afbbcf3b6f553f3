/*
 * Supplies one fixed username and password to JavaMail, which calls getPasswordAuthentication when
 * an SMTP session needs to authenticate.
 */
package com.meldaro.uptime.plugins;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SMTPAuthenticator extends Authenticator {

	private PasswordAuthentication passwordAuthentication = null; 

	 public SMTPAuthenticator(String username, String password) {
		 passwordAuthentication = new PasswordAuthentication(username, password);
	 }
	
	protected PasswordAuthentication getPasswordAuthentication() {
        return passwordAuthentication;
    }
	
}
