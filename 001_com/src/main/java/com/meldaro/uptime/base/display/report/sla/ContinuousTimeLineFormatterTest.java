/*
 * Tests the formatter with a report end of 3 ms: an end before it prints a date, an end equal to
 * or after it prints "...", and null times print "?".
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import junit.framework.TestCase;

public class ContinuousTimeLineFormatterTest extends TestCase {
	
	private ContinuousTimeLineFormatter formatter;
	private long reportEnd;

	@Override
	protected void setUp() throws Exception {
		formatter = new ContinuousTimeLineFormatter();		
		reportEnd = 3;
		formatter.setReportEnd(reportEnd);
	}
	
	public void testFormatClosedTimeLine () {
		ContinuousTimeLine closedTimeLine = new ContinuousTimeLine (new Long(1), new Long(2));
		// The expected text renders the epoch at 19:00 on the previous day, so it holds only where
		// the formatter's zone is five hours behind UTC. Millisecond values 1 and 2 both print as
		// the same second.
		assertEquals("From 1969-12-31 19:00:00 to 1969-12-31 19:00:00", formatter.timeLineToFormattedString(closedTimeLine));		
	}
	
	public void testFormatOpenTimeLine () {
		ContinuousTimeLine openTimeLine= new ContinuousTimeLine (new Long(1), new Long(6));
		assertEquals("From 1969-12-31 19:00:00 to ...", formatter.timeLineToFormattedString(openTimeLine));		
	}	
	
	public void testFormatOpenTimeLineEdgeCase () {
		ContinuousTimeLine openTimeLine= new ContinuousTimeLine (new Long(1), reportEnd);
		// An end exactly equal to reportEnd already counts as open.
		assertEquals("From 1969-12-31 19:00:00 to ...", formatter.timeLineToFormattedString(openTimeLine));		
	}
	
	public void testFormatNullDates () {
		ContinuousTimeLine nullTimeLine= new ContinuousTimeLine (null, null);
		assertEquals("From ? to ?", formatter.timeLineToFormattedString(nullTimeLine));		
	}
	
	

}
