/*
 * Checks TopSeriesChooser. A null input gives an empty, non-null list from both methods, and with
 * a limit of 1 the chooser keeps the series that the comparator ranks highest rather than the
 * first one given.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class TopSeriesChooserTest extends TestCase {
    private TopSeriesChooser chooser;

    @Override
    protected void setUp() throws Exception {
        // A new chooser for each test.
        chooser = new TopSeriesChooser();
    }

    public void testTopSeriesChooserHandlesNulls() {
        List<Series> series = chooser.chooseTopSeries(null, 1);
        assertNotNull(series);
        assertEquals(0, series.size());
        series = chooser.chooseNotTopSeries(null, 1);
        assertNotNull(series);
        assertEquals(0, series.size());
    }

    public void testTopSeriesFiltering() {
        Series emptySeries = new Series();
        Series filledSeries = createSeriesWithValue("1");
        List<Series> originalSeries = new ArrayList<Series>();
        // The empty series goes in first, so the test shows that ranking and not input order
        // decides which series survives.
        originalSeries.add(emptySeries);
        originalSeries.add(filledSeries);

        List<Series> shortList = chooser.chooseTopSeries(originalSeries, 1);

        assertEquals(1, shortList.size());
        // A series with no points ranks below one holding a point of value 1.
        assertEquals(filledSeries, shortList.get(0));
    }

    public void testTopSeriesWithNonEmptySeries() {
        Series series1 = createSeriesWithValue("1");
        Series series2 = createSeriesWithValue("2");
        List<Series> originalSeries = new ArrayList<Series>();
        originalSeries.add(series1);
        originalSeries.add(series2);

        List<Series> shortList = chooser.chooseTopSeries(originalSeries, 1);

        assertEquals(1, shortList.size());
        // Between single-point series of 1 and 2, the one with the higher value is kept.
        assertEquals(series2, shortList.get(0));
    }

    /**
     * Builds a one-point series whose y value is the given string and whose x value is empty.
     */
    private Series createSeriesWithValue(String yValue) {
        Series series1 = new Series();
        series1.addDataPoint("", yValue);
        return series1;
    }
}
