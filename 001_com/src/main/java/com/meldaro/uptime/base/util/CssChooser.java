package com.meldaro.uptime.base.util;

/**
 * Returns the appropriate css string for a state
 *
 * IMPORTANT NOTE: These string values 'Unknown', 'OK', 'Warn', etc., name css
 * classes. Change them only if you change the names of the css classes, too.
 *  For example: change .SummaryRow.Unknown to .SummaryRow.NewState.
 */
public class CssChooser {
    /**
     * Throws NullPointerException on a null state. Matching is exact and case-sensitive, so "ok"
     * falls through to "Unknown".
     */
    public static String getCss(String state) {
        String statusCssString = "Unknown";
        if(state.equals("OK")){
            statusCssString = "OK";
        }
        if(state.equals("WARN")){
            statusCssString = "Warn";
        }
        if(state.equals("CRIT")){
            statusCssString = "Critical";
        }
        if(state.equals("MAINT")){
            statusCssString = "Maint";
        }
        // Both class names are returned together, e.g. "CRIT" gives "SummaryRow Critical",
        // matching the compound selector .SummaryRow.Critical.
        return "SummaryRow " + statusCssString;
    }
}
