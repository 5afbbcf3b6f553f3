/*
 * Converts one WMI event log result into an MsLogRecord. String properties are copied by name, the
 * numeric EventType is mapped to a WindowsEventType, and TimeGenerated is kept both as raw text
 * and as a parsed Date. An empty category becomes "None", and a time that cannot be parsed leaves
 * the Date null.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.WindowsEventType;
import com.meldaro.uptime.wmi.WmiResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MsLogRecordWmiParser {
    /**
     * Each parser has its own formatter from DateFormatFactory.
     */
    private final SimpleDateFormat wmiDateFormatter = DateFormatFactory.createWmiEventLogFormat();
    private static final Logger logger = LogManager.getLogger(MsLogRecordWmiParser.class);

    public MsLogRecord parse(WmiResult wmiResult) {
        MsLogRecord msRecord = new MsLogRecord();
        msRecord.setEventCategory(getCategory(wmiResult));
        msRecord.setComputer(wmiResult.getString("ComputerName"));
        msRecord.setEventId(wmiResult.getString("EventCode"));
        msRecord.setDescription(wmiResult.getString("Message"));
        msRecord.setSource(wmiResult.getString("SourceName"));
        msRecord.setType(getEventType(wmiResult));
        msRecord.setUser(wmiResult.getString("User"));

        String rawDate = wmiResult.getString("TimeGenerated");
        // The raw text is stored before parsing, so it is kept even when parseGeneratedTime
        // returns null.
        msRecord.setRawGeneratedTime(rawDate);
        msRecord.setGeneratedTime(parseGeneratedTime(rawDate));

        return msRecord;
    }

    private String getCategory(WmiResult wmiResult) {
        String string = wmiResult.getString("CategoryString");

        if (string.isEmpty()) {
            return "None";
        } else {
            return string;
        }
    }

    private WindowsEventType getEventType(WmiResult wmiResult) {
        int eventTypeCode = wmiResult.getInt("EventType");
        return getEventType(eventTypeCode);
    }

    /**
     * Codes 1 to 5 map to the named types; any other code, such as 0 or 6, is logged at debug
     * level and becomes Any.
     */
    private WindowsEventType getEventType(int eventTypeCode) {
        switch (eventTypeCode) {
            case 1:
                return WindowsEventType.Error;
            case 2:
                return WindowsEventType.Warning;
            case 3:
                return WindowsEventType.Information;
            case 4:
                return WindowsEventType.SuccessAudit;
            case 5:
                return WindowsEventType.FailureAudit;
            default:
                logger.debug("Couldn't map event type code " + eventTypeCode + ", setting to ANY type.");
                return WindowsEventType.Any;
        }
    }

    private Date parseGeneratedTime(String dateString) {
        // Only the first 14 characters are parsed. A shorter string, or one the formatter rejects,
        // gives null instead of throwing.
        if (dateString.length() >= 14) {
            String substring = dateString.substring(0, 14);
            try {
                return wmiDateFormatter.parse(substring);
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
