/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; SNMP messages are handled by the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;

import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.log.LogLevel;

/**
 * Logging switch of the SNMP library: when on, the SNMP stack (snmp4j) logs through log4j.
 */
public class Logger {

    private Logger() {
    }

    public static void setUseLog4j(boolean use) {
        LogFactory.setLogFactory(use ? new Log4jLogFactory() : null);
    }

    private static class Log4jLogFactory extends LogFactory {
        @Override
        protected LogAdapter createLogger(Class c) {
            return new Log4jLogAdapter(org.apache.log4j.Logger.getLogger(c));
        }

        @Override
        protected LogAdapter createLogger(String name) {
            return new Log4jLogAdapter(org.apache.log4j.Logger.getLogger(name));
        }

        @Override
        public LogAdapter getRootLogger() {
            return new Log4jLogAdapter(org.apache.log4j.Logger.getRootLogger());
        }
    }

    private static class Log4jLogAdapter implements LogAdapter {
        private final org.apache.log4j.Logger logger;

        Log4jLogAdapter(org.apache.log4j.Logger logger) {
            this.logger = logger;
        }

        public boolean isDebugEnabled() {
            return logger.isDebugEnabled();
        }

        public boolean isInfoEnabled() {
            return logger.isInfoEnabled();
        }

        public boolean isWarnEnabled() {
            return logger.isEnabledFor(org.apache.log4j.Level.WARN);
        }

        public void debug(Serializable message) {
            logger.debug(message);
        }

        public void info(CharSequence message) {
            logger.info(message);
        }

        public void warn(Serializable message) {
            logger.warn(message);
        }

        public void error(Serializable message) {
            logger.error(message);
        }

        public void error(CharSequence message, Throwable throwable) {
            logger.error(message, throwable);
        }

        public void fatal(Object message) {
            logger.fatal(message);
        }

        public void fatal(CharSequence message, Throwable throwable) {
            logger.fatal(message, throwable);
        }

        public void setLogLevel(LogLevel level) {
            logger.setLevel(org.apache.log4j.Level.toLevel(level.toString()));
        }

        public LogLevel getLogLevel() {
            return logger.getLevel() == null ? null : LogLevel.toLevel(logger.getLevel().toString());
        }

        public LogLevel getEffectiveLogLevel() {
            return LogLevel.toLevel(logger.getEffectiveLevel().toString());
        }

        public String getName() {
            return logger.getName();
        }

        public Iterator getLogHandler() {
            return Collections.list(logger.getAllAppenders()).iterator();
        }
    }
}
