package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a monthly recurring {@link TimeBlock} from recognised patterns.
 */
public class MonthlyRecurringParser extends TimeExpressionTokenListParser {

	/**
	 * The formats are kept per instance because SimpleDateFormat holds mutable state; sharing them
	 * between threads would need outside locking.
	 */
	private SimpleDateFormat dateFormatWithTime = getFormat("d hh:mmaa");
	private SimpleDateFormat dayFormatWithTime = getFormat("E hh:mmaa");
	/**
	 * "W" is week of month, so "2 Mon 09:00AM" parses to the Monday of the second week in the
	 * default calendar year.
	 */
	private SimpleDateFormat ordinalFormatWithTime = getFormat("W E hh:mmaa");

	public List<TimeBlock> parse(List<TimeExpressionToken> tokens)
			throws ParseException {

		List<TimeBlock> result = new ArrayList<TimeBlock>();
		TimeBlock timeBlock = new TimeBlock();

		// Index 0 is the "Every month on the" token, so the day number or ordinal is always at
		// index 1; fewer than two tokens throws IndexOutOfBoundsException.
		TimeExpressionToken firstSignificantToken = tokens.get(1);
		if (firstSignificantToken.matchesType("SmallTimeNumber")) {
			// Monthly on fixed day

			List<TimeExpressionToken> hourRangeTokens = getHourRangeTokens(2,
					tokens);
			parseMonthlyFixed(timeBlock, firstSignificantToken, hourRangeTokens);

		} else if (firstSignificantToken.matchesType("Ordinal")) {
			// Monthly on ordinal

			List<TimeExpressionToken> hourRangeTokens = getHourRangeTokens(3,
					tokens);
			String ordinal = firstSignificantToken.getString();
			TimeExpressionToken nextToken = tokens.get(2);

			if ("last".equalsIgnoreCase(ordinal)) {
				parseLastOrdinal(timeBlock, nextToken, hourRangeTokens);
			} else {
				parseOrdinal(timeBlock, ordinal, nextToken, hourRangeTokens);
			}

		}
		timeBlock.setName(getNameFromTokens(tokens));
		result.add(timeBlock);
		return result;
	}

	/**
	 * Drops OrdinalMarker tokens such as "rd" in "3rd", so the hour range parser sees only time
	 * tokens.
	 */
	private List<TimeExpressionToken> getHourRangeTokens(int startIndex,
			List<TimeExpressionToken> tokens) {
		// subList is a view of the caller's list; the copy below keeps later changes from leaking
		// back.
		List<TimeExpressionToken> subList = tokens.subList(startIndex, tokens
				.size());
		List<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();
		for (TimeExpressionToken token : subList) {
			if (!token.matchesType("OrdinalMarker")) {
				result.add(token);
			}
		}
		return result;
	}

	/**
	 * Parse an ordinal format. Looks like {@code second Thu 12:00AM-3:00AM}.
	 * 
	 * @param timeBlock
	 *            Time block to set the hour range on.
	 * @param ordinal
	 *            Week of month. Can be "first","second","third", or "fourth".
	 * @param nextToken
	 *            Weekday abbreviation.
	 * @param hourRangeTokens
	 *            List of tokens representing the hour range to apply.
	 * @throws ParseException
	 */
	private void parseOrdinal(TimeBlock timeBlock, String ordinal,
			TimeExpressionToken nextToken,
			List<TimeExpressionToken> hourRangeTokens) throws ParseException {
		HourRange range = parseHourRange(hourRangeTokens);

		TimeBlockRange blockRange = getTimeBlockRange(ordinalFormatWithTime,
				getNumberStringForOrdinal(ordinal) + " "
						+ nextToken.getString(), range.getStartTime(), range
						.getEndTime());
		timeBlock.setOrdinalRecurrence(blockRange.getStartDate());
		timeBlock.setDuration(blockRange.getDuration());
	}

	/**
	 * Parse the last ordinal format. Looks like
	 * {@code Last Thu 12:00AM-3:00AM}.
	 * 
	 * @param timeBlock
	 *            Time block to set the hour range on.
	 * @param nextToken
	 *            Weekday abbreviation.
	 * @param hourRangeTokens
	 *            List of tokens representing the hour range to apply.
	 * @throws ParseException
	 */
	private void parseLastOrdinal(TimeBlock timeBlock,
			TimeExpressionToken nextToken,
			List<TimeExpressionToken> hourRangeTokens) throws ParseException {
		String mainDateString = nextToken.getString();
		HourRange range = parseHourRange(hourRangeTokens);

		TimeBlockRange blockRange = getTimeBlockRange(dayFormatWithTime,
				mainDateString, range.getStartTime(), range.getEndTime());
		timeBlock.setLastOrdinalRecurrence(blockRange.getStartDate());
		timeBlock.setDuration(blockRange.getDuration());
	}

	/**
	 * Parse a fixed day format. Looks like {@code 3rd 12:00AM-3:00AM}.
	 * 
	 * @param timeBlock
	 *            Time block to set the hour range on.
	 * @param firstSignificantToken
	 *            First SmallTimeNumber representing the day of month.
	 * @param remainingTokens
	 *            List of remaining tokens to be parsed for an hour range
	 * @throws ParseException
	 */
	private void parseMonthlyFixed(TimeBlock timeBlock,
			TimeExpressionToken firstSignificantToken,
			List<TimeExpressionToken> remainingTokens) throws ParseException {
		HourRange range = parseHourRange(remainingTokens);

		TimeBlockRange blockRange = getTimeBlockRange(dateFormatWithTime,
				firstSignificantToken.getString(), range.getStartTime(), range
						.getEndTime());
		timeBlock.setMonthlyRecurrence(blockRange.getStartDate());
		timeBlock.setDuration(blockRange.getDuration());
	}

	/**
	 * Returns null for anything else; "null Mon ..." then fails in the strict date format with a
	 * ParseException.
	 */
	private String getNumberStringForOrdinal(String ordinal) {
		if ("first".equalsIgnoreCase(ordinal)) {
			return "1";
		}
		if ("second".equalsIgnoreCase(ordinal)) {
			return "2";
		}
		if ("third".equalsIgnoreCase(ordinal)) {
			return "3";
		}
		if ("fourth".equalsIgnoreCase(ordinal)) {
			return "4";
		}
		return null;
	}
}
