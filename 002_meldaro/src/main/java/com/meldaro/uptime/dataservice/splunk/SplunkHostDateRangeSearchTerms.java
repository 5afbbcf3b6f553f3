/*
 * Turns a host name and a transition time into Splunk search terms: a host term, plus a start and
 * an end time five minutes either side of the transition. The times use the shared Splunk date
 * format. A nested helper shifts a copy of the pivot time and formats it.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Search terms for a host and a time window of a few minutes around a transition time.
 */
public class SplunkHostDateRangeSearchTerms implements SplunkSearchTerms {
	private final String hostname;
	private final Date transitionTime;
	/**
	 * Half-width of the window in minutes, so the whole window spans ten minutes.
	 */
	private static final Integer windowLength = 5;
	
	public SplunkHostDateRangeSearchTerms(String hostname, Date transitionTime) {
		this.hostname = hostname;
		this.transitionTime = transitionTime;
	}
	
	/* (non-Javadoc)
	 * @see com.meldaro.uptime.dataservice.splunk.SplunkSearchTerms#getSearchTerms()
	 */
	@Override
	public Collection<String> getSearchTerms() {
		// Terms are added in the order host, starttime, endtime. A null host or a null time drops
		// its terms, so both null gives an empty collection.
		Collection<String> searchTerms = new ArrayList<String>();
		if (hostname != null){
			searchTerms.add("host=" + hostname);
		}

		if (transitionTime != null){
			// Example: a transition at 00:00 on 27 Jan gives a starttime of 23:55 on 26 Jan and an
			// endtime of 00:05 on 27 Jan.
			TimeWindowDateString timeWindow = new TimeWindowDateString(transitionTime);
			String startString = timeWindow.minutesBeforePivot(windowLength);
			String endString = timeWindow.minutesAfterPivot(windowLength);
			searchTerms.add("starttime=" + startString);
			searchTerms.add("endtime=" + endString);
		}
		return searchTerms;
	}

	private static class TimeWindowDateString {
		
		private final Date pivotTime;
		
		public TimeWindowDateString(Date pivotTime){
			this.pivotTime = pivotTime;
		}

		public String minutesBeforePivot(Integer minutes) {
			return generateDateString(-minutes);
		}

		public String minutesAfterPivot(Integer minutes) {
			return generateDateString(minutes);
		}
		
		private String generateDateString(Integer minutes) {
			Date date = createIncrementedDate(minutes);
			return format(date);
		}
		
		private Date createIncrementedDate(Integer minuteIncrement) {
			// A new Calendar per call, set from the pivot's millis, leaves pivotTime unchanged.
			// That way before and after are both measured from the same moment.
			Calendar freshCalendar = Calendar.getInstance();
			freshCalendar.setTimeInMillis(pivotTime.getTime());
			freshCalendar.add(Calendar.MINUTE, minuteIncrement);
			return freshCalendar.getTime();
		}
		
		private String format(Date date) {
			// A new formatter is created for each call, so no formatter instance is shared between
			// calls.
			SimpleDateFormat splunkFormat = DateFormatFactory.createSplunkFormat();
			return splunkFormat.format(date.getTime());
		}

	}
}
