/*
 * Reads a search response one line at a time and reports three things through getResult: how many
 * data lines appeared inside a CSV results section, the first such line, and the text of any ERROR
 * message.
 */
package com.meldaro.uptime.erdc.splunk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplunkSearchResultProcessor {
    private int count = 0;
    private String result = null;
    private boolean counting = false;
    /**
     * The greedy group captures everything up to the last closing msg tag on the line.
     */
    private final Pattern errorPattern = Pattern.compile("<msg type=\"ERROR\">(.*)</msg>");
    private String errorMessage;

    /**
     * Builds a new SplunkResult from the current state on each call, so it can be called at any
     * point during reading.
     */
    public SplunkResult getResult() {
        return new SplunkResult(count, result, errorMessage);
    }

    public void line(String line) {
        if (line.contains("<results type=\"csv\">")) {
            counting = true;
        } else if (line.contains("<results type=\"empty\" />")) {
            return;
        } else if (line.contains("<msg type=\"ERROR\">")) {
            Matcher m = errorPattern.matcher(line);
            if (m.find()) {
                errorMessage = m.group(1);
            }
        } else if (line.contains("</results>")) {
            counting = false;
        } else if ("".equals(line)) {
            return;
        } else {
            // Only lines seen between the csv results tag and the closing results tag are counted.
            // For example, the tag followed by "a,b" and "1,2" gives a count of 2 and a result of
            // "a,b". Blank lines are skipped and never counted.
            if (counting) {
                ++count;
                if (count == 1) {
                    result = line;
                }
            }
        }
    }
}
