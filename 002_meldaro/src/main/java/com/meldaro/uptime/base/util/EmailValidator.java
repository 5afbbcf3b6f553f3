/*
 * Checks an address once, at construction, with strict InternetAddress parsing and keeps the
 * parser's message; a null message means the address is valid.
 */
package com.meldaro.uptime.base.util;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class EmailValidator {
	private String errorMessage = null;

	public EmailValidator(String candidateEmail) {
		try {
			new InternetAddress(candidateEmail, true);
		} catch (AddressException e) {
			errorMessage = e.getMessage();
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isValid() {
		return errorMessage == null;
	}
}
