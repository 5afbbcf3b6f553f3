package com.meldaro.uptime.erdc.http;

/**
 * Checked exception for a response whose status code counts as a failure.
 */
public class HttpErrorException extends Exception {

	/**
	 * Thrown when the response carries an error status code
	 * @param message description of the error
	 */
	public HttpErrorException(String message) {
		super(message);
	}

}
