/*
 * Builds a host label as "displayName (hostname)", or just the hostname when the display name is
 * null or equal.
 */
package com.meldaro.uptime.base.util;

public class UptimeHostNameFormatter {

    public static String getNameToDisplay(String hostname, String displayName) {
        String nameToDisplay = hostname;
        if (displayName != null && !hostname.equals(displayName)) {
            nameToDisplay = displayName + " (" + hostname + ")";
        }
        return nameToDisplay;
    }
}
