/*
 * Converts between a list of SingleRetainedParameterPair and the text form
 * "id|instance||id|instance", using only the two id fields; for well-formed input the two methods
 * reverse each other.
 */
package com.meldaro.uptime.base.display.retained;

import java.util.ArrayList;
import java.util.List;

public class RetainedStringParser {
    public List<SingleRetainedParameterPair> stringToList(String retained) {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();
        if (retained == null) {
            return results;
        }
        // Pairs are split on "||"; the input "" yields one empty segment, which the check below
        // skips.
        String[] pairs = retained.split("\\|\\|");
        for (String pair : pairs) {
            if (!pair.equals("")) {
                String[] split = pair.split("\\|");
                SingleRetainedParameterPair rpp = new SingleRetainedParameterPair();
                // Each segment must hold two numeric parts separated by a single "|", or parsing
                // throws.
                rpp.setRetainedParameterId(Long.parseLong(split[0]));
                rpp.setInstanceId(Long.parseLong(split[1]));
                results.add(rpp);
            }
        }
        return results;
    }

    public String listToString(List<SingleRetainedParameterPair> retainedList) {
        String formatted = "";
        for (SingleRetainedParameterPair pair : retainedList) {
            formatted += pair.getRetainedParameterId() + "|" + pair.getInstanceId() + "||";
        }
        // Cuts the trailing "||"; e.g. "1|2||" becomes "1|2", and an empty list stays "".
        if (formatted.length() > 2) {
            formatted = formatted.substring(0, formatted.length() - 2);
        }
        return formatted;
    }
}
