package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Checks empty and minimal classification for combinations of empty, one-point and two-point
 * series.
 */
public class SeriesMinimalityCalculatorTest extends TestCase {
    private SeriesMinimalityCalculator calculator;
    private List<Series> seriesList;

    @Override
    protected void setUp() throws Exception {
        calculator = new SeriesMinimalityCalculator();
        seriesList = new ArrayList<Series>();
    }

    /**
     * No series at all counts as empty.
     */
    public void testEmptySeriesList() {
        calculator.calculateForSeriesList(seriesList);
        assertTrue(calculator.isEmpty());
    }

    /**
     * A list holding only series without points is still empty.
     */
    public void testSeriesListWithEmptySeries() {
        Series series = new Series();
        seriesList.add(series);

        calculator.calculateForSeriesList(seriesList);
        assertTrue(calculator.isEmpty());
    }

    public void testSeriesListWithAcceptableSeries() {
        seriesList.add(getGoodSeries());

        calculator.calculateForSeriesList(seriesList);
        assertFalse(calculator.isEmpty());
        assertFalse(calculator.isMinimal());
    }

    /**
     * One point per series is too few to draw a line, so the list counts as minimal.
     */
    public void testSeriesListWithMinimalSeries() {
        seriesList.add(getMinimalSeries());

        calculator.calculateForSeriesList(seriesList);
        assertTrue(calculator.isMinimal());
    }

    /**
     * if even one series is not minimal, the data series list is not minimal.
     */
    public void testSeriesListWithMinimalAndGoodSeries() {
        seriesList.add(getGoodSeries());
        seriesList.add(getMinimalSeries());

        calculator.calculateForSeriesList(seriesList);
        assertFalse(calculator.isMinimal());
        assertFalse(calculator.isEmpty());
    }

    /**
     * if even one series has data, then we have data to display to the user, thus it is not empty
     */
    public void testSeriesWithOneEmptyAndOneGoodWithGoodBeforEmpty() {
        seriesList.add(getGoodSeries());
        seriesList.add(new Series());

        calculator.calculateForSeriesList(seriesList);
        assertFalse(calculator.isMinimal());
        assertFalse(calculator.isEmpty());
    }
    /**
     * if even one series has data, then we have data to display to the user, thus it is not empty
     */
    public void testSeriesWithOneEmptyAndOneGoodWithEmptyBeforeGood() {
        seriesList.add(new Series());
        seriesList.add(getGoodSeries());

        calculator.calculateForSeriesList(seriesList);
        assertFalse(calculator.isMinimal());
        assertFalse(calculator.isEmpty());
    }

    /**
     * if even one series has data, then we have data to display to the user, thus it is not empty
     */
    public void testSeriesWithOneEmptyAndOneMinimal() {
        // An empty series beside a one-point series keeps the list minimal, as both have fewer
        // than two points, yet not empty.
        seriesList.add(getMinimalSeries());
        seriesList.add(new Series());

        calculator.calculateForSeriesList(seriesList);
        assertTrue(calculator.isMinimal());
        assertFalse(calculator.isEmpty());
    }

    /**
     * if even one series is not minimal, the data series list is not minimal.
     */
    public void testSeriesWithOneGoodAndOneMinimal() {
        seriesList.add(getMinimalSeries());
        seriesList.add(getGoodSeries());

        calculator.calculateForSeriesList(seriesList);
        assertFalse(calculator.isMinimal());
        assertFalse(calculator.isEmpty());
    }

    /**
     * Two points is the smallest count that stops a series being minimal.
     */
    private Series getGoodSeries() {
        Series series = new Series();
        series.addDataPoint("1", "1");
        series.addDataPoint("2", "2");
        return series;
    }

    private Series getMinimalSeries() {
        Series series = new Series();
        series.addDataPoint("1", "1");
        return series;
    }
}
