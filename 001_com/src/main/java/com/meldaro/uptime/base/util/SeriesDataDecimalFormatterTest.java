/*
 * Tests decimal scaling against fixed inputs. Each expected string is the value divided by the
 * chosen divisor, printed with at most two fraction digits and no grouping. testSeries2 stays
 * empty in every test, so only testSeries1 carries data.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class SeriesDataDecimalFormatterTest extends TestCase {

    private ArrayList<Series> testSeriesList;
    private Series testSeries1;
    private Series testSeries2;
    private SeriesDataDecimalFormatter formatter;

    @Override
    protected void setUp() throws Exception {
        formatter = new SeriesDataDecimalFormatter();
        testSeriesList = new ArrayList<Series>();
        testSeries1 = new Series();
        testSeries2 = new Series();

        testSeriesList.add(testSeries1);
        testSeriesList.add(testSeries2);
    }

    public void testFormatDoesntChangeSeriesSize() {
        // Data-free series still pass through. format returns the same list it was given, so the
        // size cannot change.
        List<Series> formattedSeries = formatter.format(testSeriesList);

        assertNotNull(formattedSeries);
        assertEquals(testSeriesList.size(), formattedSeries.size());
    }

    public void testFormatLeavesSmallNumbersAlone() {
        testSeries1.addDataPoint("", "1");
        testSeries1.addDataPoint("", "10");
        testSeries1.addDataPoint("", "100");
        testSeries1.addDataPoint("", "1000");
        testSeries1.addDataPoint("", "1024");

        List<Series> formattedSeries = formatter.format(testSeriesList);

        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();
        assertEquals("1", dataPoints.get(0).getDataY());
        assertEquals("10", dataPoints.get(1).getDataY());
        assertEquals("100", dataPoints.get(2).getDataY());
        assertEquals("1000", dataPoints.get(3).getDataY());
        assertEquals("1024", dataPoints.get(4).getDataY());

        // With divisor 1 the values are untouched, and both unit strings are empty.
        assertEquals("", formatter.getNewUnitAbbreviation());
        assertEquals("", formatter.getNewUnit());
    }

    public void testFormatLeavesChangesToThousands() {
        testSeries1.addDataPoint("", "1");
        testSeries1.addDataPoint("", "10");
        testSeries1.addDataPoint("", "100");
        testSeries1.addDataPoint("", "100000");
        testSeries1.addDataPoint("", "1024");

        List<Series> formattedSeries = formatter.format(testSeriesList);

        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();
        // The divisor here is 1000. So 1 becomes 0.001 and prints as "0", 10 becomes "0.01",
        // 100000 becomes "100", and 1024 becomes 1.024 and prints as "1.02".
        assertEquals("0", dataPoints.get(0).getDataY());
        assertEquals("0.01", dataPoints.get(1).getDataY());
        assertEquals("0.1", dataPoints.get(2).getDataY());
        assertEquals("100", dataPoints.get(3).getDataY());
        assertEquals("1.02", dataPoints.get(4).getDataY());

        assertEquals("thousands", formatter.getNewUnitAbbreviation());
        assertEquals("thousands", formatter.getNewUnit());
    }

    public void testFormatLeavesChangesToMillions() {
        testSeries1.addDataPoint("", "1");
        testSeries1.addDataPoint("", "10");
        testSeries1.addDataPoint("", "123456789");
        testSeries1.addDataPoint("", "100000");
        testSeries1.addDataPoint("", "1024");

        List<Series> formattedSeries = formatter.format(testSeriesList);

        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();
        assertEquals("0", dataPoints.get(0).getDataY());
        assertEquals("0", dataPoints.get(1).getDataY());
        // With divisor 1,000,000, 123456789 becomes 123.456789, which is cut to "123.46".
        // Meanwhile 1024 becomes 0.001024 and prints as "0".
        assertEquals("123.46", dataPoints.get(2).getDataY());
        assertEquals("0.1", dataPoints.get(3).getDataY());
        assertEquals("0", dataPoints.get(4).getDataY());

        assertEquals("millions", formatter.getNewUnitAbbreviation());
        assertEquals("millions", formatter.getNewUnit());
    }

    public void testFormatLeavesChangesToBillions() {
        testSeries1.addDataPoint("", "1");
        testSeries1.addDataPoint("", "10");
        testSeries1.addDataPoint("", "123456000789");
        testSeries1.addDataPoint("", "100000");
        testSeries1.addDataPoint("", "1024");

        List<Series> formattedSeries = formatter.format(testSeriesList);

        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();
        assertEquals("0", dataPoints.get(0).getDataY());
        assertEquals("0", dataPoints.get(1).getDataY());
        // Despite the test name, millions is still expected: 123456000789 / 1,000,000 =
        // 123456.000789, which prints as "123456".
        assertEquals("123456", dataPoints.get(2).getDataY());
        assertEquals("0.1", dataPoints.get(3).getDataY());
        assertEquals("0", dataPoints.get(4).getDataY());

        assertEquals("millions", formatter.getNewUnitAbbreviation());
        assertEquals("millions", formatter.getNewUnit());
    }

    public void testLevelOfDecimalPrecisionToTwoPlaces() {
        double divisor = 1.0;
        // A divisor of 1.0 isolates the two-fraction-digit limit: 1.234 prints as "1.23".
        String formattedValue = formatter.getFormattedDividedValue(divisor, 1.234);
        assertEquals("1.23", formattedValue);
    }

    public void testRoundingAtTwoDecimalPlaces() {
        double divisor = 1.0;

        // Both 1.235 and 1.239 are expected to print as "1.24".
        String formattedValue = formatter.getFormattedDividedValue(divisor, 1.235);
        assertEquals("1.24", formattedValue);

        formattedValue = formatter.getFormattedDividedValue(divisor, 1.239);
        assertEquals("1.24", formattedValue);
    }
}
