/*
 * Gives subclasses a display helper that shows "n/a" for null values.
 */
package com.meldaro.uptime.base.display.report;

public class ReportInfo {

    protected String getDisplayString(Object obj) {
        if (obj == null) {
            return "n/a";
        } else {
            return obj.toString();
        }
    }
}
