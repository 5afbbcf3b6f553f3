/*
 * Tests that SeriesDataKilobyteFormatter rescales the Y values of a list of series from kilobytes
 * into one shared larger unit. Each test fills the series, calls format, then reads both the
 * converted values and the unit the formatter reports afterwards. The unit getters are only read
 * after format, so they reflect the most recent call. Values are expected as strings with at most
 * two decimals and no trailing zeros.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class SeriesDataKilobyteFormatterTest extends TestCase {

    private SeriesDataKilobyteFormatter    formatter;
    private List<Series>                testSeriesList;
    private Series                        testSeries1;
    private Series                        testSeries2;

    /**
     * Both series are always in the list, and the second stays empty unless a test fills it, so
     * format must cope with a series that has no points.
     */
    @Override
    protected void setUp() throws Exception {
        formatter = new SeriesDataKilobyteFormatter();
        testSeriesList = new ArrayList<Series>();
        testSeries1 = new Series();
        testSeries2 = new Series();
        testSeriesList.add(testSeries1);
        testSeriesList.add(testSeries2);
    }

    /**
     * With both series empty, format must still return a non-null list with one entry per input
     * series.
     */
    public void testFormatDoesntChangeSeriesSize() {
        List<Series> formattedSeries = formatter.format(testSeriesList);
        assertNotNull(formattedSeries);
        assertEquals(testSeriesList.size(), formattedSeries.size());
    }

    /**
     * The largest value here is 1024, and it still does not trigger a move to megabytes, so every
     * value comes back unchanged and the unit stays KB.
     */
    public void testFormatLeavesKilobytesAlone() {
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
        assertEquals("KB", formatter.getNewUnitAbbreviation());
        assertEquals("Kilobytes", formatter.getNewUnit());
    }

    /**
     * One unit is chosen for the whole data set, so even the small 1033.216 is shown in MB,
     * because larger values in the same series push the unit up.
     */
    public void testFormatChangesToMegabytes() {
        testSeries1.addDataPoint("", "1033.216");
        testSeries1.addDataPoint("", "5000");
        testSeries1.addDataPoint("", "8192");
        testSeries1.addDataPoint("", "10000");
        testSeries1.addDataPoint("", "100000");

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();

        // 1033.216 / 1024 is about 1.0090, which is rounded to two decimals and shown as 1.01.
        assertEquals("1.01", dataPoints.get(0).getDataY());
        assertEquals("4.88", dataPoints.get(1).getDataY());
        // 8192 / 1024 is exactly 8, and it is expected as "8" with no ".00", so whole results drop
        // their decimals.
        assertEquals("8", dataPoints.get(2).getDataY());
        assertEquals("9.77", dataPoints.get(3).getDataY());
        assertEquals("97.66", dataPoints.get(4).getDataY());
        assertEquals("MB", formatter.getNewUnitAbbreviation());
        assertEquals("Megabytes", formatter.getNewUnit());
    }

    /**
     * Gigabytes divide by 1024 twice: 5021500 / 1048576 is about 4.789, which is shown as 4.79.
     */
    public void testFormatChangesToGigabytes() {
        testSeries1.addDataPoint("", "9437.184");
        testSeries1.addDataPoint("", "5021500");
        testSeries1.addDataPoint("", "8120592");
        testSeries1.addDataPoint("", "10000000");
        testSeries1.addDataPoint("", "100000000");

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();

        // 9437.184 / 1048576 is about 0.0090, which rounds up to 0.01 rather than showing as zero.
        assertEquals("0.01", dataPoints.get(0).getDataY());
        assertEquals("4.79", dataPoints.get(1).getDataY());
        assertEquals("7.74", dataPoints.get(2).getDataY());
        assertEquals("9.54", dataPoints.get(3).getDataY());
        assertEquals("95.37", dataPoints.get(4).getDataY());
        assertEquals("GB", formatter.getNewUnitAbbreviation());
        assertEquals("Gigabytes", formatter.getNewUnit());
    }

    public void testFormatsChangesToTerabytes() {
        testSeries1.addDataPoint("", "1073741824");
        testSeries1.addDataPoint("", "2147483648");

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints = formattedSeries.get(0).getSeries();

        // 1073741824 KB is 1024 cubed, so it is exactly 1 TB.
        assertEquals("1", dataPoints.get(0).getDataY());
        assertEquals("2", dataPoints.get(1).getDataY());
        assertEquals("TB", formatter.getNewUnitAbbreviation());
        assertEquals("Terabytes", formatter.getNewUnit());
    }

    /**
     * The first series would only need MB, but the second reaches 1048576 KB, and the unit is
     * chosen across all series together, so both end up in GB.
     */
    public void testFormatMultipleSeriesUsesHigherOrder() {
        testSeries1.addDataPoint("", "1024");
        testSeries1.addDataPoint("", "2048");
        testSeries2.addDataPoint("", "1048576");
        testSeries2.addDataPoint("", "2097152");

        List<Series> formattedSeries = formatter.format(testSeriesList);
        List<DataPoint> dataPoints2 = formattedSeries.get(1).getSeries();

        // 1048576 / 1048576 = 1 and 2097152 / 1048576 = 2; only the second series is checked.
        assertEquals("1", dataPoints2.get(0).getDataY());
        assertEquals("2", dataPoints2.get(1).getDataY());
        assertEquals("GB", formatter.getNewUnitAbbreviation());
        assertEquals("Gigabytes", formatter.getNewUnit());
    }

    /**
     * A single point of 1 with an adjustment of 5.0 must average to 5.0, so the adjustment is
     * applied to the value before the average is taken.
     */
    public void testSeriesAverageTakesAdjustmentIntoAccount() {
        testSeries1.addDataPoint("", 1);
        formatter.setPreconvertAdjustment(5.0);
        Double avg = formatter.getYAxisAverage(testSeriesList);
        assertEquals(new Double(5.0), avg);
    }

}
