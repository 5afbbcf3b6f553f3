/*
 * Converts between a list of retained parameter pairs and one delimited string, each pair written
 * as "parameterId|instanceId" and the pairs joined by "||". For well-formed input the two methods
 * undo each other, so "7|8||9|10" turns into two pairs and back again.
 */
package com.meldaro.uptime.base.display.retained;

import java.util.ArrayList;
import java.util.List;

public class RetainedStringParser {
    public List<SingleRetainedParameterPair> stringToList(String retained) {
        List<SingleRetainedParameterPair> results = new ArrayList<SingleRetainedParameterPair>();

        // Null input yields an empty list, not an exception.
        if(retained == null) return results;

        String[] pairs = retained.split("\\|\\|");
        for (String pair : pairs) {
            // Empty segments are skipped; "" splits into a single empty segment, so it yields an
            // empty list. A non-numeric id makes Long.parseLong throw NumberFormatException.
            if(!"".equals(pair)){
                String[] split = pair.split("\\|");
                SingleRetainedParameterPair rpp = new SingleRetainedParameterPair();
                rpp.setRetainedParameterId(Long.parseLong(split[0]));
                rpp.setInstanceId(Long.parseLong(split[1]));
                results.add(rpp);
            }
        }

        return results;
    }

    public String listToString(List<SingleRetainedParameterPair> retainedList) {
        StringBuilder formattedBuilder = new StringBuilder();
        for (SingleRetainedParameterPair singleRetainedParameterPair : retainedList) {
            formattedBuilder.append(singleRetainedParameterPair.getRetainedParameterId() + "|" + singleRetainedParameterPair.getInstanceId() + "||");
        }
        String formatted = formattedBuilder.toString();
        // Removes the trailing "||" added after the last pair; an empty list gives "" and stays
        // unchanged.
        if(formatted.length() > 2){
            formatted = formatted.substring(0, formatted.length() -2);
        }
        return formatted;
    }
}
