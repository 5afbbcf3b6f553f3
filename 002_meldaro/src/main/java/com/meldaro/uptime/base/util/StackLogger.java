/*
 * Static helpers that log a message and throwable at debug, info, warn or error level for a given
 * class or object. In developer mode both the caller's logger and this class's own logger get the
 * full throwable. Otherwise the caller's logger gets only the message with a suffix naming a
 * random id, while this class's logger gets the id, message and throwable, so the short line can
 * be matched to its stack trace. Each overload ends in the Class-based message method of its
 * level.
 */
package com.meldaro.uptime.base.util;

import java.util.Random;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StackLogger {

    private static final Logger logger = getLogger(StackLogger.class);
    /**
     * The %s is filled with the bracketed id from getLogId, e.g. "[z]".
     */
    private static final String LogSuffix = " (stack trace in uptime_exceptions.log @ %s)";

    /**
     * Shared by all callers, so setDeveloper switches every later call in the process.
     */
    private static boolean developer = false;
    private static Random random = new Random();

    public static void setDeveloper(boolean developer) {
        StackLogger.developer = developer;
    }

    /**
     * Lets a caller substitute the generator; a seeded Random gives a reproducible sequence of
     * ids.
     */
    protected static void setRandom(Random random) {
        StackLogger.random = random;
    }

    public static void debug(Class<?> clazz, Throwable t, String message) {
        if (developer) {
            getLogger(clazz).debug(message, t);
            logger.debug(message, t);
        } else {
            // One id per call is used in both lines, which is what ties them together.
            String logId = getLogId();
            getLogger(clazz).debug(message + getLogSuffix(logId));
            logger.debug(logId + " " + message, t);
        }
    }

    public static void debug(Object object, Throwable t, String message) {
        // Uses the runtime class of object, so a null object throws NullPointerException before
        // anything is logged.
        debug(object.getClass(), t, message);
    }

    public static void debug(Class<?> clazz, Throwable t, String format, Object... args) {
        // An explicit null array skips String.format and logs the format text verbatim. Otherwise
        // the placeholders are filled, and a specifier without a matching argument makes
        // String.format throw.
        String message = (args == null) ? format : String.format(format, args);
        debug(clazz, t, message);
    }

    public static void debug(Object object, Throwable t, String format, Object... args) {
        debug(object.getClass(), t, format, args);
    }

    public static void info(Class<?> clazz, Throwable t, String message) {
        if (developer) {
            getLogger(clazz).info(message, t);
            logger.info(message, t);
        } else {
            String logId = getLogId();
            getLogger(clazz).info(message + getLogSuffix(logId));
            logger.info(logId + " " + message, t);
        }
    }

    public static void info(Object object, Throwable t, String message) {
        info(object.getClass(), t, message);
    }

    public static void info(Class<?> clazz, Throwable t, String format, Object... args) {
        String message = (args == null) ? format : String.format(format, args);
        info(clazz, t, message);
    }

    public static void info(Object object, Throwable t, String format, Object... args) {
        info(object.getClass(), t, format, args);
    }

    public static void warn(Class<?> clazz, Throwable t, String message) {
        if (developer) {
            getLogger(clazz).warn(message, t);
            logger.warn(message, t);
        } else {
            String logId = getLogId();
            getLogger(clazz).warn(message + getLogSuffix(logId));
            logger.warn(logId + " " + message, t);
        }
    }

    public static void warn(Object object, Throwable t, String message) {
        warn(object.getClass(), t, message);
    }

    public static void warn(Class<?> clazz, Throwable t, String format, Object... args) {
        String message = (args == null) ? format : String.format(format, args);
        warn(clazz, t, message);
    }

    public static void warn(Object object, Throwable t, String format, Object... args) {
        warn(object.getClass(), t, format, args);
    }

    public static void error(Class<?> clazz, Throwable t, String message) {
        if (developer) {
            getLogger(clazz).error(message, t);
            logger.error(message, t);
        } else {
            String logId = getLogId();
            getLogger(clazz).error(message + getLogSuffix(logId));
            logger.error(logId + " " + message, t);
        }
    }

    public static void error(Object object, Throwable t, String message) {
        error(object.getClass(), t, message);
    }

    public static void error(Class<?> clazz, Throwable t, String format, Object... args) {
        String message = (args == null) ? format : String.format(format, args);
        error(clazz, t, message);
    }

    public static void error(Object object, Throwable t, String format, Object... args) {
        error(object.getClass(), t, format, args);
    }

    private static Logger getLogger(Class<?> clazz) {
        return LogManager.getLogger(clazz);
    }

    protected static String getLogSuffix(String logId) {
        return String.format(LogSuffix, logId);
    }

    private static String getLogId() {
        // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, written in base 36
        // (Character.MAX_RADIX), so 35 becomes "[z]" and 36 becomes "[10]".
        return "[" + Integer.toString(random.nextInt(Integer.MAX_VALUE), Character.MAX_RADIX) + "]";
    }

}
