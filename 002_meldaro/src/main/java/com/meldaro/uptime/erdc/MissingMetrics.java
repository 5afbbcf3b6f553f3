/*
 * Collects the names of metrics whose collection failed, keeping the order they were added, and
 * builds one message from them.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public class MissingMetrics {
    private final List<String> missed = new ArrayList<>();

    public void add(String missedMetric) {
        missed.add(missedMetric);
    }

    public String getMessage() {
        if(missed.isEmpty()) {
            // With no names added there is no message at all.
            return null;
        }

        String missingList = Imploder.implode(", ", missed);
        return "Collection of " + missingList + " failed";
    }
}
