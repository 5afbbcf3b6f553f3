/*
 * Collects alert result messages into one text block. Each message becomes its own line with a
 * "--" prefix and a trailing newline, and null or empty messages are dropped.
 */
package com.meldaro.uptime.base.alerting.utils;

public class AlertingResultsBuilder {
    private final StringBuilder output = new StringBuilder();

    public void addLine(String message) {
        // For example, "line1" appends "--line1\n", and an empty message adds nothing.
        if (!isEmpty(message)) {
            output.append("--" + message + "\n");
        }
    }

    private boolean isEmpty(String message) {
        return message == null || "".equals(message);
    }

    public String getOutput() {
        return output.toString();
    }
}
