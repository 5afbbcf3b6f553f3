/*
 * Describes a combined period as one line per element, in list order, with "Exclude " before
 * subtractive elements, and trims the final newline from the result.
 */
package com.meldaro.calendar.describing;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodElement;

import java.util.List;

public class CombinedTimePeriodDescriber {

	public CombinedTimePeriodDescriber() {
	}

	public String describe( CombinedTimePeriod period ) {
		TimePeriodDescriber describer = new TimePeriodDescriber();
		StringBuilder result = new StringBuilder();
		
		List<TimePeriodElement> elements = period.getElements();
	
		for( TimePeriodElement element : elements ) {						
			result.append((element.isSubtractive() ? "Exclude " : "") + describer.describe( element.getPeriod() ) + "\n");
		}
		return result.toString().trim();

	}
}
