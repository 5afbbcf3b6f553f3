/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

/**
 * COM apartment set-up and release. There is no COM here, so there is nothing to set up.
 */
public class ComThread {

	/**
	 * Does nothing here, unlike jacob, which initializes COM for the calling thread.
	 */
	public static void InitMTA() {
	}

	public static void InitSTA() {
	}

	public static void Release() {
	}
}
