/*
 * Checks that the formatter turns stored KB/s values into MB/s with a fixed unit and two decimal
 * places. Each case builds a one-series, one-point list, formats it and compares the first point's
 * Y string with the expected number's toString.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class KilobytePerSecondToMegabytePerSecondFormatterTest extends TestCase {
    public void testAlwaysScaleToMegaByteRegardlessOfValueSize() {
        // 2048/1024 gives 2 and 512/1024 gives 0.5. 1/1024 is about 0.00098 and rounds to 0, which
        // shows that small values stay in MB rather than switching to a smaller unit.
        assertScaledValueForStoredValue(2, 2048);
        assertScaledValueForStoredValue(0.5, 512);
        assertScaledValueForStoredValue(0, 1);
    }

    public void testScaleToTwoDecimalPlaces() {
        // 341/1024 is about 0.333 and becomes 0.33; 10/1024 is about 0.0098 and rounds up to 0.01.
        assertScaledValueForStoredValue(0.33, 341);
        assertScaledValueForStoredValue(0.01, 10);
    }

    private void assertScaledValueForStoredValue(Number expectedScaledValue, int dbKilobyteValue) {
        List<Series> series = createSinglePointSeriesWithValue(dbKilobyteValue);
        List<Series> formattedSeries = formatSeries(series);
        assertValueIsScaledTo(expectedScaledValue, formattedSeries);
    }

    private void assertValueIsScaledTo(Number expectedScaledValue, List<Series> scaledSeries) {
        Series series = scaledSeries.get(0);
        List<DataPoint> points = series.getSeries();
        DataPoint scaledDataPoint = points.get(0);
        // Strings are compared, so an expected Integer such as 2 or 0 only passes if the formatter
        // renders "2" or "0" with no trailing ".0".
        assertEquals(expectedScaledValue.toString(), scaledDataPoint.getDataY());
    }

    private List<Series> formatSeries(List<Series> series) {
        KilobytePerSecondToMegabytePerSecondFormatter formatter = new KilobytePerSecondToMegabytePerSecondFormatter();
        return formatter.format(series);
    }

    private List<Series> createSinglePointSeriesWithValue(Integer value) {
        Series series = new Series();
        // The point's date is the current time; only its Y value, kept as a string, matters to
        // these checks.
        DataPoint point = new DataPoint(new Date(), value.toString());
        series.addDataPoint(point);

        List<Series> seriesList = new ArrayList<Series>();
        seriesList.add(series);
        return seriesList;
    }
}
