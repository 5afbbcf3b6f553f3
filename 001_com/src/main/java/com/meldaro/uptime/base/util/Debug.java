package com.meldaro.uptime.base.util;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * General debugging support
 *
 * Used for error reporting, as an alternative to System.err.print() and
 * e.printStackTrace
 */
public class Debug {
    private static final Logger logger = LogManager.getLogger(Debug.class);

    /**
     * Logs at debug level only, so nothing appears unless this logger is configured for debug.
     */
    public static void printStackTrace(Throwable throwable) {
        logger.debug("Exception caught", throwable);
    }
}
