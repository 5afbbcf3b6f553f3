/*
 * Stand-in for the licence manager client library (com.macrovision.flexlm), which no package
 * registry serves. It verifies nothing and ALWAYS refuses: no licence can be checked out through
 * it, so the program's licence check stays in force.
 */
package com.macrovision.flexlm;

/**
 * A licence manager error, with its major error code.
 */
public class FlexlmException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int major;

	public FlexlmException(int major, String message) {
		super(message);
		this.major = major;
	}

	public int getMajor() {
		return major;
	}
}
