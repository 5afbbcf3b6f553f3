/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.meldaro.uptime.base.erdcloader;

public class ParseException extends RuntimeException {
	
	public ParseException(String message) {
		super(message);
	}
}
