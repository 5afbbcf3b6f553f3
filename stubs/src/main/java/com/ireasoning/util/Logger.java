/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; MIB files are parsed by the served
 * org.jsmiparser:jsmiparser-api.
 */

package com.ireasoning.util;

/**
 * Logging switch of the SNMP library. This replacement always logs through log4j (the served
 * SNMP and MIB libraries do), so the switch is only remembered.
 */
public class Logger {
    private static volatile boolean useLog4j = true;

    private Logger() {
    }

    public static void setUseLog4j(boolean use) {
        useLog4j = use;
    }

    public static boolean isUseLog4j() {
        return useLog4j;
    }
}
