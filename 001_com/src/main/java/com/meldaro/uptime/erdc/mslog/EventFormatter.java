/*
 * Turns a record's date into display text: subclasses choose which Date to show, and format
 * renders it with the GUI format that includes seconds.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class EventFormatter {

	protected abstract Date getGeneratedDate(MsLogRecord eventLog);

	public String format(MsLogRecord eventLog) {
		SimpleDateFormat createStandardFormatter = DateFormatFactory.createGuiFormatWithSeconds();
		return createStandardFormatter.format(getGeneratedDate(eventLog));
	}
}
