/*
 * Checked exception that pairs a readable message with the underlying failure.
 */
package com.meldaro.uptime.erdc.lpar.communication;

public class HmcConnectionException extends Exception {

	public HmcConnectionException(String message, Exception e) {
		super(message, e);
	}
}
