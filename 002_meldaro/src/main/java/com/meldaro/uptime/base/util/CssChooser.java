/*
 * Maps a monitoring state code to a CSS class string of the form "SummaryRow X", for example
 * "CRIT" to "SummaryRow Critical".
 */
package com.meldaro.uptime.base.util;

public class CssChooser {

    public static String getCss(String state) {
        if ("OK".equals(state)) {
            return buildResult("OK");
        } else if ("WARN".equals(state)) {
            return buildResult("Warn");
        } else if ("CRIT".equals(state)) {
            return buildResult("Critical");
        } else if ("MAINT".equals(state)) {
            return buildResult("Maint");
        } else {
            // Null, any unrecognised code and any differently cased code all fall back to Unknown.
            return buildResult("Unknown");
        }
    }

    private static String buildResult(String statusCssString) {
        return "SummaryRow " + statusCssString;
    }
}
