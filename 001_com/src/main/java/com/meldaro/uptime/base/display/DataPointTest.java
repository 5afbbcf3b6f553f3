/*
 * Checks both output lines of DataPoint for a point whose X is the text of a midnight timestamp
 * and whose Y is 999, comparing each result with a string assembled from the same parts.
 */
package com.meldaro.uptime.base.display;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import junit.framework.TestCase;

public class DataPointTest extends TestCase {
    private DataPoint point;
    /**
     * These patterns must split the X text into exactly the date and time parts the expected
     * ActiveX string is built from.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void setUp() throws Exception {
        point = new DataPoint();
    }

    public void testActiveXOutput() {
        String testColour = "colour";
        String testDate = "2007-01-01";
        String testTime = "00:00:00";
        String testData = "999";
        int testSeriesId = 1;

        point.setDataX(testDate + " " + testTime);
        point.setDataY(testData);

        String result = point.getActiveXOutput(dateFormat, timeFormat, testSeriesId, testColour);
        String expected = ".Series(" + testSeriesId + ").AddXY DateValue(\"" + testDate + "\") + TimeValue(\"" + testTime + "\"), " + testData + ", \"\"," + testColour + " \r\n";
        assertEquals(expected, result);
    }

    public void testTeeChartJavaOutput() {
        String testDate = "2007-01-01";
        String testTime = "00:00:00";
        String testData = "999";
        point.setDataX(testDate + " " + testTime);
        point.setDataY(testData);

        int seriesId = 1;
        int r = 2;
        int g = 3;
        int b = 4;
        // The colour argument does not appear in the expected line, which carries only series,
        // epoch milliseconds and Y.
        String result = point.getTeeChartJavaOutput(seriesId, new Color(r, g, b));
        // Epoch milliseconds for 2007-01-01 00:00:00 in the default time zone, the zone the parse
        // uses.
        Calendar cal = Calendar.getInstance();
        // clear zeroes every field, so the expected instant is exactly midnight with no leftover
        // milliseconds.
        cal.clear();
        cal.set(2007, Calendar.JANUARY, 1);
        String dateStamp = String.valueOf(cal.getTimeInMillis());
        assertEquals(seriesId + "," + dateStamp + "," + testData + "\r\n", result);
    }
}
