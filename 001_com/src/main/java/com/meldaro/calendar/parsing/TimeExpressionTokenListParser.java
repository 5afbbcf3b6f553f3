/*
 * Holds the helpers that concrete parsers share to turn tokens into TimeBlocks: hour tokens go to
 * parseHourRange, and the resulting times are parsed against a day string with one strict format.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base class for building TimeBlocks out of a list of TimeExpressionTokens.
 */
public abstract class TimeExpressionTokenListParser {

	public abstract List<TimeBlock> parse(List<TimeExpressionToken> tokens)
			throws ParseException;

	private Date addOneDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		return calendar.getTime();
	}

	/**
	 * An end equal to the start also moves, so 12:00AM-12:00AM gives a full 24-hour block and
	 * 9PM-2AM ends at 2AM the next day.
	 */
	protected Date correctEndTime(Date startDate, Date endTime) {
		if (endTime.before(startDate) || endTime.equals(startDate)) {
			endTime = addOneDay(endTime);
		}
		return endTime;
	}

	protected TimeBlockRange getTimeBlockRange(SimpleDateFormat format,
			String mainDateString, String startTimeString, String endTimeString)
			throws ParseException {

		// If either time is missing, both are reset to midnight, so the range becomes one whole
		// day.
		if (startTimeString == null || endTimeString == null) {
			startTimeString = "12:00AM";
			endTimeString = "12:00AM";
		}

		Date startDate = format.parse(mainDateString + " " + startTimeString);
		Date endDate = format.parse(mainDateString + " " + endTimeString);
		endDate = correctEndTime(startDate, endDate);

		TimeBlockRange blockRange = new TimeBlockRange(startDate, endDate);
		return blockRange;
	}

	protected HourRange parseHourRange(List<TimeExpressionToken> remainingTokens)
			throws ParseException {

		HourRangeParser parser = new HourRangeParser();
		return parser.parse(remainingTokens);
	}

	protected String getNameFromTokens(List<TimeExpressionToken> tokens) {
		String result = "";
		for (TimeExpressionToken token : tokens) {
			// Every token gets a leading space except OrdinalMarker and Comma, so Jul 01, 2007 is
			// rebuilt as written, and the final trim drops the first space.
			if (!token.matchesType("OrdinalMarker")
					&& !token.matchesType("Comma")) {
				result += " ";
			}
			result += token.getString();
		}
		return result.trim();
	}
	
	protected static SimpleDateFormat getFormat(String format) {
		SimpleDateFormat result = new SimpleDateFormat(format);
		result.setLenient(false);
		return result;
	}
}
