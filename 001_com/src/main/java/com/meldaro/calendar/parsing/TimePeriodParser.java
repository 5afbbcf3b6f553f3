package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.util.List;

public class TimePeriodParser {
	public List<TimeBlock> parse(String dateString) throws ParseException {

		// Only an all-whitespace input is rejected here; a null input throws NullPointerException.
		if ("".equals(dateString.trim())) {
			throw new ParseException("Can't parse empty date description", 0);
		} else if ("24x7".equals(dateString)) {
			dateString = "Every Sun,Mon,Tue,Wed,Thu,Fri,Sat";
		}

		List<TimeExpressionToken> tokens = tokenize(dateString);
		// The fixed-date parser is the default for any first token not named below, such as Month.
		TimeExpressionTokenListParser parser = new FixedDateParser();

		TimeExpressionToken firstToken = tokens.get(0);
		if (firstToken.matchesType("#Error#")) {
			throw new ParseException("Invalid Time Period", 0);
		} else if (firstToken.matchesType("Qualifier")) {
			// A lone "Every" has no second token and is rejected as a bad recurring period.
			if (tokens.size() < 2) {
				throw new ParseException("Bad recurring period: " + dateString, 0);
			}
			TimeExpressionToken secondToken = tokens.get(1);

			if (secondToken.matchesType("Weekday")) {
				// Every, followed by weekday
				parser = new WeeklyRecurringParser();
			} else if (secondToken.matchesType("Month")) {
				// Every, followed by month
				parser = new YearlyRecurringParser();
			} else {
				throw new ParseException("Bad recurring period: " + dateString,
					0);
			}
		} else if (firstToken.matchesType("Monthly")) {
			// specific days each month
			parser = new MonthlyRecurringParser();
		} else if (firstToken.matchesType("Weekday")) {
			// specific days of the week, every week
			parser = new WeeklyRecurringParser();
		} else if (firstToken.matchesType("From")) {
			// From, ie. a contiguous date range.
			parser = new FixedBlockParser();
		}

		return parser.parse(tokens);
	}

	private List<TimeExpressionToken> tokenize(String dateString) {
		TimeExpressionTokenizer tokenizer = new TimeExpressionTokenizer();
		List<TimeExpressionToken> tokens = tokenizer.tokenize(dateString);
		return tokens;
	}
}
