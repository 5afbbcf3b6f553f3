/*
 * Sends a caught throwable to StackLogger at debug level, tagged with this class.
 */
package com.meldaro.uptime.base.util;

public class Debug {

	public static void printStackTrace(Throwable t) {
		StackLogger.debug(Debug.class, t, "Exception caught");
	}
}
