/*
 * Builds an MsLogRecord from one WMI event log result. String properties are copied by name, and
 * an empty CategoryString becomes "None". The numeric EventType is mapped to a WindowsEventType.
 * TimeGenerated is kept raw and is also parsed into a Date. A time string that is too short or
 * unparseable leaves the generated time null instead of throwing.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.WindowsEventType;
import com.meldaro.uptime.wmi.WmiResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MsLogRecordWmiParser {
	private Logger logger = LogManager.getLogger(getClass());
	/**
	 * This one static formatter is shared by all parser instances and reads times in the JVM
	 * default time zone.
	 */
	private static SimpleDateFormat wmiDateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");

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
		msRecord.setRawGeneratedTime(rawDate);
		// The raw string is stored as well as the parsed Date, so the original text is still there
		// when parsing returns null.
		msRecord.setGeneratedTime(parseGeneratedTime(rawDate));
		
		return msRecord;
	}

	private String getCategory(WmiResult wmiResult) {
		String string = wmiResult.getString("CategoryString");		
		if (string.isEmpty()) {
			return "None";
		}
		return string;
	}

	private WindowsEventType getEventType(WmiResult wmiResult) {
		int eventTypeCode = wmiResult.getInt("EventType");
		
		return getEventType(eventTypeCode);
	}

	private WindowsEventType getEventType(int eventTypeCode) {
		// Codes 1 to 5 map in order from Error to FailureAudit. Any other code is logged at debug
		// level and becomes Any.
		switch (eventTypeCode) {
		case 1: return WindowsEventType.Error;
		case 2: return WindowsEventType.Warning;
		case 3: return WindowsEventType.Information;
		case 4: return WindowsEventType.SuccessAudit;
		case 5: return WindowsEventType.FailureAudit;
		}
		
		logger.debug("Couldn't map event type code " + eventTypeCode + ", setting to ANY type.");
		return WindowsEventType.Any;
		
	}	

	private Date parseGeneratedTime(String dateString) {						
		// Only the leading 14 characters (yyyyMMddHHmmss) are parsed, so any fraction or zone
		// suffix after them is ignored. Strings shorter than 14 characters give null.
		if (dateString.length() >= 14) {
			String substring = dateString.substring(0, 14);
			try {
				return wmiDateFormatter.parse(substring);
			} catch (ParseException e) {
				return null;
			}				
		}
		
		return null;
	}

}
