/*
 * Parses a pipe-separated list of longs into a set: pieces are trimmed, blank pieces are skipped,
 * duplicates collapse, and null gives an empty set, so " 3|5||3" yields {3, 5}.
 */
package com.meldaro.uptime.vmware.powerstate;

import java.util.HashSet;
import java.util.Set;

public class MultiValueExtractor {

    public Set<Long> getListOfLongs(String value) {
        Set<Long> result = new HashSet<Long>();
        if (value == null) {
            return result;
        }

        String[] valuesAsStrings = value.split("\\|");
        for (String longValueString : valuesAsStrings) {
            if (!longValueString.trim().isEmpty()) {
                Long longValue = Long.valueOf(longValueString.trim());
                result.add(longValue);
            }
        }

        return result;
    }
}
