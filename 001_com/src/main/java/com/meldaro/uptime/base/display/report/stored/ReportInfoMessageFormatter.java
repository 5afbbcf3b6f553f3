/*
 * Builds a one-line status message for a report that is starting. It names whether the report is
 * scheduled or run from the UI, along with its name, period, entity count, user, output type and
 * thread id.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.display.DisplayParameters;

public class ReportInfoMessageFormatter {

    public String format(DisplayParameters parameters) {
        return "Running " + getReportType(parameters)
                + " report: " + parameters.getLoggingReportName()
                + ", range: " + parameters.getStart().getTime() + " to " + parameters.getEnd().getTime()
                + ", entity count: " + parameters.getEntityList().size()
                + ", user: " + parameters.getUsername()
                + ", output: " + formatOutputType(parameters.getOutputType())
                + ", thread: " + Thread.currentThread().getId();
    }

    private String getReportType(DisplayParameters parameters) {
        if (parameters.isScheduled()) {
            return "scheduled";
        }
        return "UI";
    }

    /**
     * Strips the word report from the output type and reports html when nothing but blanks
     * remains: null gives unknown, "pdfreport" gives pdf and "report" gives html.
     */
    public String formatOutputType(String outputType) {
        if (outputType == null) {
            return "unknown";
        }
        outputType = outputType.replace("report", "");
        if (outputType.trim().equals("")) {
            return "html";
        }
        return outputType;
    }


}
