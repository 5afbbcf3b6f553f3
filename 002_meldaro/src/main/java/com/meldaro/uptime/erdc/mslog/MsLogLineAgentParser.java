/*
 * Splits one agent event-log text line into an MsLogRecord, first by position and then by labels.
 * The line is read as two space-separated tokens forming the raw time, then the computer, the
 * user, the event type word, an "@EVID=" id, an "@EVCAT=" category up to "[", the source inside "
 * [...] " and a quoted description. parse builds the record from the positional fields first, then
 * fills the labelled fields, then stores both the raw time and its parsed Date. Every search goes
 * through firstDelimiterAfter, which starts one character past the given index, so chaining it
 * from one space finds the next space.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsLogLineAgentParser {

    /**
     * The pattern comes from DateFormatFactory; lines whose first two tokens don't fit it get a
     * null generated time.
     */
    private final SimpleDateFormat agentDateFormatter = DateFormatFactory.createAgentEventLogFormat();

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
        }
        catch (ParseException e) {
            // An unparseable time becomes null instead of an exception, and MsLogSorter places
            // such records last.
            return null;
        }
    }

    private String getRawTime(String line) {
        int secondSpace = firstSpaceAfter(line, firstSpaceAfter(line, 0));
        return line.substring(0 , secondSpace);
    }

    private MsLogRecord createBasicRecord(String line) {
        MsLogRecord msLogRecord = new MsLogRecord();

        int secondSpace = firstSpaceAfter(line, firstSpaceAfter(line, 0));
        int thirdSpace = firstSpaceAfter(line, secondSpace);
        // outerLimit is the space before "@EVID=" and end is the last space before that, so the
        // type is the single word just ahead of the label while the user runs from the third space
        // to it and may contain spaces; for example "t1 t2 host dom user Error @EVID=7" gives user
        // "dom user" and type "Error".
        int outerLimit = firstDelimiterAfter(line, " @EVID=", thirdSpace);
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
        return extractFieldBetweenLabels(line, "@EVCAT=", "[");
    }

    private String getSource(String line) {
        return extractFieldBetweenLabels(line, " [", "] ");
    }

    private String getDescription(String line) {
        // The description starts at the first quote after the source's closing bracket, so
        // quotes inside it are kept.
        int sourceEnd = firstDelimiterAfter(line, "] ", line.indexOf(" [") + " [".length());
        int firstQuote = line.indexOf('"', sourceEnd);
        // lastQuote is the final quote on the whole line, so any text after it is dropped.
        int lastQuote = line.lastIndexOf('"');
        return line.substring(firstQuote + 1, lastQuote);
    }

    private String extractField(String line, int start, int end) {
        // The start index points at the delimiter itself, and trim removes that character along
        // with any padding.
        return line.substring(start, end).trim();
    }

    private String extractFieldBetweenLabels(String line, String startLabel, String endLabel) {
        // The value starts just past the first occurrence of startLabel and runs to the next
        // endLabel, so "@EVCAT=" stops at "[" and the category excludes the source bracket.
        int eventIdLabel = line.indexOf(startLabel) + startLabel.length();
        int end = firstDelimiterAfter(line, endLabel, eventIdLabel);
        return extractField(line, eventIdLabel, end);
    }

    private int firstSpaceAfter(String line, int start) {
        return firstDelimiterAfter(line, " ", start);
    }

    private int firstDelimiterAfter(String line, String delimiter, int start) {
        return line.indexOf(delimiter, start + 1);
    }
}
