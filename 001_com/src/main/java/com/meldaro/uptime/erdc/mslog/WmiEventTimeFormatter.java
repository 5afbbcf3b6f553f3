/*
 * Shows a WMI event time in a destination time zone given as raw and DST offsets. It reads the
 * event's own UTC offset in minutes from the end of the raw text. It then shifts the parsed time
 * by the difference between that offset and the destination's. If the raw text cannot be read, it
 * falls back to the record's already parsed Date.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WmiEventTimeFormatter extends EventFormatter {

	/**
	 * Both values are passed unchanged to WmiTimeZone.getMinutesOffset, whose result is used as
	 * minutes.
	 */
	private final int destinationRawOffset;
	private final int destinationDstSavings;

	public WmiEventTimeFormatter(int destinationRawOffset, int destinationDstSavings) {
		this.destinationRawOffset = destinationRawOffset;
		this.destinationDstSavings = destinationDstSavings;
	}

	@Override
	protected Date getGeneratedDate(MsLogRecord event) {
		String rawEventTime = event.getRawGeneratedTime();
		try {
			return getAdjustedTime(rawEventTime);
		} catch (ParseException e) {
		} catch (NumberFormatException e) {
		}
		// Reached only after a parse or number failure; the record's own Date is shown instead and
		// may be null.
		return event.getGeneratedTime();
	}

	private Date getAdjustedTime(String rawEventTime) throws ParseException {
		int eventOffset = getEventOffset(rawEventTime);
		Integer destinationMinutesOffset = getDestinationMinutesOffset();
		// For example, an event offset of -420 with a destination of -240 gives +180 minutes.
		int adjustment = destinationMinutesOffset - eventOffset;
		return adjustTime(rawEventTime, adjustment);
	}

	private Date adjustTime(String rawEventTime, int adjustment) throws ParseException {
		SimpleDateFormat eventLogFormat = DateFormatFactory.createWmiEventLogFormat();
		Date eventTime = eventLogFormat.parse(rawEventTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(eventTime);
		// Calendar.add rolls over days and months, so a shift past midnight also changes the date.
		calendar.add(Calendar.MINUTE, adjustment);
		return calendar.getTime();
	}

	// The raw WMI time ends with a signed offset from UTC in minutes, e.g. "-420" or "+000".
	private int getEventOffset(String rawEventTime) {
		// The last four characters are a sign and three digits; a leading "+" is dropped before
		// parsing, while "-" is kept so the result is negative.
		String minutesOffset = rawEventTime.substring(rawEventTime.length() - 4);
		if (minutesOffset.startsWith("+")) {
			minutesOffset = rawEventTime.substring(rawEventTime.length() - 3);
		}
		return Integer.parseInt(minutesOffset);
	}

	private Integer getDestinationMinutesOffset() {
		return WmiTimeZone.getMinutesOffset(destinationRawOffset, destinationDstSavings);
	}

}
