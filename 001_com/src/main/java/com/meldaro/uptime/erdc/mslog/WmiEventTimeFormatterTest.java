/*
 * Checks WmiEventTimeFormatter with a destination raw offset of minus five hours, with and without
 * one hour of DST. Each case uses a fixed midnight event time from two different source offsets,
 * and one case covers the fallback for unreadable raw text. Expected strings use the GUI format
 * with seconds.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import junit.framework.TestCase;

public class WmiEventTimeFormatterTest extends TestCase {

	private int withDstSavings;
	private int destinationRawOffset;
	private int noDstSavings;
	private String eventRecordTime;

	@Override
	protected void setUp() throws Exception {
		// Offsets are built in milliseconds because that is the unit the formatter's constructor
		// receives.
		destinationRawOffset = getHoursInMilliseconds(-5);
		withDstSavings = getHoursInMilliseconds(1);
		noDstSavings = getHoursInMilliseconds(0);
		// The WMI layout is timestamp digits, then a fractional part, then the signed minutes
		// offset that createEvent appends.
		eventRecordTime = "20110429000000.999999";
	}

	public void testEventAheadCoreTimeZone() {
		String gmtTimeZone = "+000";
		MsLogRecord msLogRecord = createEvent(gmtTimeZone);
		String formatted = getFormattedTime(msLogRecord, withDstSavings);
		// Offset 0 against a destination of -300 plus 60 DST minutes gives -240, so midnight moves
		// back four hours to 8 PM the previous day.
		assertEquals("Thu Apr 28 8:00:00 PM", formatted);
	}

	public void testEventAheadCoreTimeZoneNoDaylightSavings() {
		String gmtTimeZone = "+000";
		MsLogRecord msLogRecord = createEvent(gmtTimeZone);
		String formatted = getFormattedTime(msLogRecord, noDstSavings);
		// Without DST the destination is -300, so midnight moves back five hours to 7 PM.
		assertEquals("Thu Apr 28 7:00:00 PM", formatted);
	}

	public void testEventBehindCoreTimeZone() {
		String pacificTimeZone = "-420";
		MsLogRecord msLogRecord = createEvent(pacificTimeZone);
		String formatted = getFormattedTime(msLogRecord, withDstSavings);
		// From -420 to -240 the shift is +180 minutes, taking midnight to 3 AM.
		assertEquals("Fri Apr 29 3:00:00 AM", formatted);
	}

	public void testEventBehindCoreTimeZoneNoDaylightSavings() {
		String pacificTimeZone = "-420";
		MsLogRecord msLogRecord = createEvent(pacificTimeZone);
		String formatted = getFormattedTime(msLogRecord, noDstSavings);
		// From -420 to -300 the shift is +120 minutes, giving 2 AM.
		assertEquals("Fri Apr 29 2:00:00 AM", formatted);
	}

	public void testUseGenereatedDateIfFormatIsMalFormed() throws ParseException {
		MsLogRecord msLogRecord = new MsLogRecord();
		SimpleDateFormat formatter = DateFormatFactory.createStandardFormatter();
		String generatedTime = "2011-04-29 02:00:00";
		msLogRecord.setGeneratedTime(formatter.parse(generatedTime));
		// The last four characters of this text are not a number, so the offset parse fails and
		// the generated time is shown unchanged.
		msLogRecord.setRawGeneratedTime("bad formatted");
		String formatted = getFormattedTime(msLogRecord, noDstSavings);
		assertEquals("Fri Apr 29 2:00:00 AM", formatted);
	}

	private MsLogRecord createEvent(String timeZone) {
		MsLogRecord event = new MsLogRecord();
		// Only the raw time is set, so these cases pass only if the adjustment path succeeds
		// rather than falling back to a null Date.
		event.setRawGeneratedTime(eventRecordTime + timeZone);
		return event;
	}

	private String getFormattedTime(MsLogRecord msLogRecord, int dstSavings) {
		WmiEventTimeFormatter eventTimeZone = new WmiEventTimeFormatter(destinationRawOffset, dstSavings);
		return eventTimeZone.format(msLogRecord);
	}

	private int getHoursInMilliseconds(int hours) {
		TimeInterval destinationRawOffset = TimeInterval.hours(hours);
		return destinationRawOffset.asMilliseconds();
	}

}
