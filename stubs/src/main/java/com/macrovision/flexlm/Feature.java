/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm;

/**
 * The details of a checked-out feature. This stand-in never checks one out, so no Feature is ever
 * handed to a caller.
 */
public class Feature {

	private final String serialNumber;
	private final String hostIdString;
	private final String notice;
	private final String expirationDate;

	Feature(String serialNumber, String hostIdString, String notice, String expirationDate) {
		this.serialNumber = serialNumber;
		this.hostIdString = hostIdString;
		this.notice = notice;
		this.expirationDate = expirationDate;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getHostIdString() {
		return hostIdString;
	}

	public String getNotice() {
		return notice;
	}

	public String getExpirationDate() {
		return expirationDate;
	}
}
