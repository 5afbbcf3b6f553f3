/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

/**
 * A failed COM call, carrying its HRESULT.
 */
public class ComFailException extends RuntimeException {

	private final int hResult;

	public ComFailException(int hResult, String message) {
		super(message);
		this.hResult = hResult;
	}

	public int getHResult() {
		return hResult;
	}
}
