/*
 * Turns a datastore's remaining space and last week's growth into a text estimate of weeks until
 * it fills, such as "Full", "Never", "< 1 week", "5 weeks" or "> 3 months".
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.fscapgrowth.CapacityInfo;

public class DatastoreWeeksToFillFormatter {
	
	public String getWeeksToFill(CapacityInfo endCapacity, CapacityInfo deltaLastWeek) {
		if(isFull(endCapacity)) {
			return "Full";
		}
		
		if(isNeverGoingToFill(deltaLastWeek)) {
			return "Never";
		}
		
		// Remaining space divided by last week's growth, e.g. 500 available and 100 used last week
		// gives 5.0, shown as "5 weeks".
		Double weeksToFill = (double)endCapacity.getSpaceAvailable() / deltaLastWeek.getSpaceUsed();		
		return formatWeeksToFill(weeksToFill);
	}
	
	private boolean isFull(CapacityInfo endCapacity) {
		return endCapacity.getSpaceAvailable() == 0;
	}
	
	private String formatWeeksToFill(Double weeksToFill) {
		if(weeksToFill < 1) {
			return "< 1 week";
		}
		// Values from 1 up to just under about 12.86 weeks get a rounded count, e.g. 12.6 rounds
		// to "13 weeks".
		if(weeksToFill < getTHreeMonthsInWeeks()){
			return getNumericWeekMessaging(weeksToFill);
		}
		if(weeksToFill > getTHreeMonthsInWeeks()){
			return "> 3 months";
		}
		
		// Reached only when the estimate equals the three-month limit exactly.
		return "N/a";
	}
	
	private String getNumericWeekMessaging(Double weeksToFill) {
		// Math.round rounds halves up, so 1.4 gives "1 week" and 1.6 gives "2 weeks".
		long roundedWeeks = Math.round(weeksToFill);
		
		if(roundedWeeks > 1) {
			return roundedWeeks + " weeks";
		}
		else {
			return roundedWeeks + " week";
		}
	}
	
	private Double getTHreeMonthsInWeeks() {
		// 90 days expressed in weeks
		return 12.857142857142858;
	}
	
	private boolean isNeverGoingToFill(CapacityInfo deltaLastWeek) {
		// Zero or negative growth means the datastore is not filling, which also keeps the
		// division above from running on zero.
		return deltaLastWeek.getSpaceUsed() <= 0;
	}
}
