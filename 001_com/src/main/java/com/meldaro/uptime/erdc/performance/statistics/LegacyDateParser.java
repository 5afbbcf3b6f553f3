/*
 * Parses legacy timestamp strings. A 14-character string is read with seconds appended to the
 * pattern, and any other non-null string with the minute-precision pattern. A null string yields
 * the current time.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LegacyDateParser {
	private static final String legacyDateFormat = "yyyyMMddHHmm";
	
	public static Date parseDate(String str) throws ParseException {
		if (str==null) {
			return new Date();
		}
		SimpleDateFormat format = new SimpleDateFormat(legacyDateFormat);
		if (str.length()==14) {
			format = new SimpleDateFormat(legacyDateFormat + "ss");	
		}
		return format.parse(str);
	}
}
