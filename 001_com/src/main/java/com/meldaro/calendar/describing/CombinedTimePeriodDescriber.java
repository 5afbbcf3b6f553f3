/*
 * Joins the descriptions of a combined period's elements, one per line, putting "Exclude " before
 * each subtractive element. A fresh TimePeriodDescriber is used for each call.
 */
package com.meldaro.calendar.describing;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodElement;

import java.util.List;

public class CombinedTimePeriodDescriber {
    public String describe(CombinedTimePeriod combinedPeriod) {
        TimePeriodDescriber timePeriodDescriber = new TimePeriodDescriber();
        String result = "";
        List<TimePeriodElement> elements = combinedPeriod.getElements();
        for (TimePeriodElement timePeriodElement : elements) {
            result += timePeriodElement.isSubtractive() ? "Exclude " : "";
            result += timePeriodDescriber.describe(timePeriodElement
                    .getPeriod())
                    + "\n";
        }
        // Removes the final newline; with no elements the result is an empty string.
        result = result.trim();
        return result;
    }
}
