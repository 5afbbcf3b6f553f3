/*
 * Checks that kilobit data stays unscaled at small sizes and switches to Mbit/s or Gbit/s as it
 * grows. Each higher unit uses a further factor of 1024, and each assertion shows the expected
 * text after division.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class SeriesDataKilobitFormatterTest extends TestCase {

    private SeriesDataKilobitFormatter formatter;
    private ArrayList<Series> testSeriesList;
    private Series testSeries1;

    @Override
    protected void setUp() throws Exception {
        formatter = new SeriesDataKilobitFormatter();

        testSeriesList = new ArrayList<Series>();
        testSeries1 = new Series();
        testSeriesList.add(testSeries1);
    }

    public void testNoConvertionForkiloBitData() {
        testSeries1.addDataPoint("", "1");
        testSeries1.addDataPoint("", "1024");

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();

        // No scaling applies here: the divisor is 1, and the unit stays kbit/s.
        assertEquals("1", dataPoints.get(0).getDataY());
        assertEquals("1024", dataPoints.get(1).getDataY());
        assertEquals("kbit/s", formatter.getNewUnitAbbreviation());
        assertEquals("kbit/s", formatter.getNewUnit());
    }

    public void testConvertionForMegaBitData() {
        testSeries1.addDataPoint("", "5.12");
        testSeries1.addDataPoint("", "5.13");
        testSeries1.addDataPoint("", "1024");
        testSeries1.addDataPoint("", "1048576");

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();

        // The divisor is 1024. Here 5.12 gives 0.005, expected as "0"; 5.13 gives about 0.00501,
        // expected as "0.01"; 1024 gives "1"; and 1048576 gives "1024".
        assertEquals("0", dataPoints.get(0).getDataY());
        assertEquals("0.01", dataPoints.get(1).getDataY());
        assertEquals("1", dataPoints.get(2).getDataY());
        assertEquals("1024", dataPoints.get(3).getDataY());
        assertEquals("Mbit/s", formatter.getNewUnitAbbreviation());
        assertEquals("Mbit/s", formatter.getNewUnit());
    }

    public void testConvertionForGigaBitData() {
        testSeries1.addDataPoint("", "1037041.664"); //1012.7356 mbits
        testSeries1.addDataPoint("", "1048576"); //1024
        testSeries1.addDataPoint("", "1073741824"); //1 million

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();

        // The divisor is 1048576: 1037041.664 gives about 0.989, which prints as "0.99", and
        // 1073741824 gives "1024".
        assertEquals("0.99", dataPoints.get(0).getDataY());
        assertEquals("1", dataPoints.get(1).getDataY());
        assertEquals("1024", dataPoints.get(2).getDataY());
        assertEquals("Gbit/s", formatter.getNewUnitAbbreviation());
        assertEquals("Gbit/s", formatter.getNewUnit());
    }

}
