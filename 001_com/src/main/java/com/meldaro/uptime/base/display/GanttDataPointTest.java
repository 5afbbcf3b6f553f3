/*
 * Checks that a GanttDataPoint with a start, end, value and label set produces the expected text
 * in two output formats. One format is a comma-separated record with epoch milliseconds and RGB
 * parts, and the other is a series command string built with caller-supplied date and time
 * formatters.
 */
package com.meldaro.uptime.base.display;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import junit.framework.TestCase;

public class GanttDataPointTest extends TestCase {

    
    private GanttDataPoint point;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void setUp() throws Exception {
        point = new GanttDataPoint();
    }
    
    public void testTeeChartJavaOutput(){
        int r = 2;
        int g = 3;
        int b = 4;
        String testDateStart = "2007-01-01";
        String testTimeStart = "00:00:00";
        String testDateEnd = "2007-01-02";
        String testTimeEnd = "00:00:00";
        String testLabel = "pointlabel";
        String testValue = "999";
        int testSeriesId = 1;
        
        point.setTimeStart(testDateStart + " " + testTimeStart);
        point.setTimeEnd(testDateEnd + " " + testTimeEnd);
        point.setValue(testValue);
        point.setName(testLabel);
        
        String result = point.getTeeChartJavaOutput(testSeriesId, new Color(r,g,b));
        
        // These epoch millisecond values are midnight of the start and end dates in the local
        // time zone, the same zone the parse uses.
        Calendar cal = Calendar.getInstance();
        // clear() resets every calendar field, so the date-only set() calls below leave hour,
        // minute, second and millisecond at zero.
        cal.clear();
        cal.set(2007, Calendar.JANUARY, 2);
        String dateEnd = String.valueOf(cal.getTimeInMillis());
        // The calendar is reused after the end date is read; its time fields are still zero, so
        // only the day changes.
        cal.set(2007, Calendar.JANUARY, 1);
        String dateStart = String.valueOf(cal.getTimeInMillis());
        // The expected record is series id, start millis, end millis, value, the red, green and
        // blue parts, then label, ended by CRLF; for example
        // "1,<start>,<end>,999,2,3,4,pointlabel\r\n".
        assertEquals(testSeriesId+","+dateStart+","+dateEnd+","+testValue+","+r+","+g+","+b+","+testLabel+"\r\n", result);
    }
    
    public void testActiveXOutput(){
        String testColour = "colour";
        String testDateStart = "2007-01-01";
        String testTimeStart = "00:00:00";
        String testDateEnd = "2007-01-02";
        String testTimeEnd = "00:00:00";
        String testLabel = "pointlabel";
        String testValue = "999";
        int testSeriesId = 1;
        
        point.setTimeStart(testDateStart + " " + testTimeStart);
        point.setTimeEnd(testDateEnd + " " + testTimeEnd);
        point.setValue(testValue);
        point.setName(testLabel);
        
        String result = point.getActiveXOutput(dateFormat, timeFormat, testSeriesId, testColour);
        
        // The colour is inserted unquoted with no space after the comma, and a space precedes the
        // CRLF; the date and time strings must come back in the same patterns as the formatters
        // passed in.
        String expected = ".Series("+testSeriesId+").asGantt.AddGanttColor DateValue(\""+testDateStart+"\") + TimeValue(\""+testTimeStart+"\"), "+
                "DateValue(\""+testDateEnd+"\") + TimeValue(\""+testTimeEnd+"\"), "+testValue+", \""+testLabel+"\","+testColour+" \r\n";
        
        assertEquals(expected, result);
    }
}
