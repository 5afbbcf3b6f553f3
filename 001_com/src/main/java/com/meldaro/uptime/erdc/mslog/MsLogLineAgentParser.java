/*
 * Parses one agent event-log line of the form 'date time computer user type @EVID=id
 * @EVCAT=category [source] "description"' into an MsLogRecord. Fields are found by scanning for
 * spaces and labels rather than by splitting, so the user, category and source may contain spaces.
 * parse runs each extractor over the whole line on its own. The timestamp is stored both as raw
 * text and as a parsed Date, and the Date is null when the text does not fit the pattern.
 */
package com.meldaro.uptime.erdc.mslog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsLogLineAgentParser {
	/**
	 * Although the pattern is MM/dd with HH, parsing still accepts unpadded values such as "2/27",
	 * because SimpleDateFormat does not require padded digits when it reads numbers.
	 */
	private static SimpleDateFormat agentDateFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	public MsLogLineAgentParser() {
	}

	public MsLogRecord parse(String line) {
		MsLogRecord msLogRecord = createBasicRecord(line);
		msLogRecord.setEventId(getEventId(line));
		msLogRecord.setEventCategory(getEventCategory(line));
		msLogRecord.setSource(getSource(line));
		msLogRecord.setDescription(getDescription(line));
		String rawDate = getRawTime(line);
		msLogRecord.setRawGeneratedTime(rawDate);
		msLogRecord.setGeneratedTime(getTimeGenerated(rawDate));
		return msLogRecord;
	}

	private Date getTimeGenerated(String rawDate) {
		try {
			return agentDateFormatter.parse(rawDate);
		} catch (ParseException e) {
			return null;
		}
	}

	private String getRawTime(String line) {
		// The date and time are separated by a single space, so the timestamp ends at the second
		// space.
		int secondSpace = firstSpaceAfter(line, firstSpaceAfter(line, 0));
		return line.substring(0, secondSpace);
	}

	private MsLogRecord createBasicRecord(String line) {
		MsLogRecord msLogRecord = new MsLogRecord();
		// For "2/27/2007 12:44:27 DEV-MSSQL N/A Information @EVID=...", the second space comes
		// just before the computer and the third just after it.
		int secondSpace = firstSpaceAfter(line, firstSpaceAfter(line, 0));
		int thirdSpace = firstSpaceAfter(line, secondSpace);
		// The user may contain spaces, so the type is taken as the last word before " @EVID=". The
		// user is then everything between the computer and that word.
		int outerLimit = firstDelimiterAfter(line, " @EVID=", thirdSpace);
		// Searching back from outerLimit - 1 skips the space that opens " @EVID=" and lands on the
		// space before the type word.
		int end = line.lastIndexOf(" ", outerLimit - 1);

		msLogRecord.setComputer(extractField(line, secondSpace, thirdSpace));
		msLogRecord.setUser(extractField(line, thirdSpace, end));
		String extractField = extractField(line, end, outerLimit);
		msLogRecord.setType(getEventType(extractField));
		return msLogRecord;
	}

	private WindowsEventType getEventType(String extractField) {
		return WindowsEventType.getForWindowsKey(extractField);
	}

	private String getEventId(String line) {
		return extractFieldBetweenLabels(line, "@EVID=", " ");
	}

	private String getEventCategory(String line) {
		// The category ends at "[" rather than at a space, so "Account Logon" stays whole;
		// trimming removes the space before the bracket.
		return extractFieldBetweenLabels(line, "@EVCAT=", "[");
	}

	private String getSource(String line) {
		// The source is bounded by " [" and "] ", so it may contain spaces.
		return extractFieldBetweenLabels(line, " [", "] ");
	}

	/**
	 * Starting after the source's closing bracket lets quotes earlier in the line, e.g. in the
	 * source, pass through, and keeps quotes inside the description.
	 */
	private String getDescription(String line) {
		int sourceEnd = firstDelimiterAfter(line, "] ", line.indexOf(" [") + " [".length());
		int firstQuote = line.indexOf("\"", sourceEnd);
		int lastQuote = line.lastIndexOf("\"");
		return line.substring(firstQuote + 1, lastQuote);
	}

	private String extractField(String line, int start, int end) {
		return line.substring(start, end).trim();
	}

	private String extractFieldBetweenLabels(String line, String startLabel, String endLabel) {
		int eventIdLabel = line.indexOf(startLabel) + startLabel.length();
		int end = firstDelimiterAfter(line, endLabel, eventIdLabel);
		return extractField(line, eventIdLabel, end);
	}

	private int firstSpaceAfter(String line, int start) {
		return firstDelimiterAfter(line, " ", start);
	}

	private int firstDelimiterAfter(String line, String delimiter, int start) {
		// The search starts at start + 1 so that a delimiter sitting at start itself is skipped;
		// the chained firstSpaceAfter calls rely on this to move from one space to the next.
		return line.indexOf(delimiter, start + 1);
	}

}
