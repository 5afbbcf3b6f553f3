/*
 * Maps API status names to HTTP status codes; OK carries 200.
 */
package com.meldaro.uptime.api;

public enum ApiStatus {
	OK (200);
	
	private final int statusCode;
	
	private ApiStatus(int status) {
		this.statusCode = status;
	}
	
	public int getCode() {
		return this.statusCode;
	}
}
