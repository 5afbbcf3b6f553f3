/*
 * Checks how GraphProcessWorkload computes its small left-axis increment and its below-1 maximum
 * test, using series that each hold one data point. setUp gives every test a fresh graph and list.
 * The graph is an anonymous subclass whose setHeaderLine2WithDateRange does nothing, so no
 * date-range header work runs during the tests. addSeriesWithMaximums turns each value into its
 * own series and hands the whole list to setGraphData.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class GraphProcessWorkloadTest extends TestCase {

    private GraphProcessWorkload graph;
    private List<Series> seriesList;
    private Series series;

    @Override
    protected void setUp() throws Exception {
        initGraph();
        series = new Series();
    }

    public void testGetSmallLeftAxisIncrementWithNoSeries() {
        assertEquals(0.0, graph.getSmallLeftAxisIncrement(), 0.01);
    }

    public void testGetSmallLeftAxisIncrementWithOneSeries() {
        addSeriesWithMaximums(.9);
        assertEquals(.09, graph.getSmallLeftAxisIncrement(), 0.01);
    }

    public void testGetSmallLeftAxisIncrementWithTwoSeries() {
        addSeriesWithMaximums(.9, .5);
        assertEquals(.14, graph.getSmallLeftAxisIncrement(), 0.01);
    }

    public void testMaxYValueLessThan1WithNoSeries() {
        assertEquals(true, graph.maxYValueLessThan1());
    }

    public void testMaxYValueLessThan1WithOneSeries() {
        addSeriesWithMaximums(.99);
        assertEquals(true, graph.maxYValueLessThan1());
        // initGraph is needed between cases because the list keeps growing. A maximum of exactly
        // 1.0 already makes the check false.
        initGraph();
        addSeriesWithMaximums(1.0);
        assertEquals(false, graph.maxYValueLessThan1());
    }

    public void testMaxYValueLessThan1WithTwoSeries() {
        addSeriesWithMaximums(.99, .75);
        assertEquals(true, graph.maxYValueLessThan1());
        initGraph();
        addSeriesWithMaximums(.99, 1.25);
        assertEquals(false, graph.maxYValueLessThan1());
    }

    /**
     * Each value becomes one series with a single point at x "0". The series field is replaced
     * after each add, so no two list entries share one Series object.
     */
    private void addSeriesWithMaximums(double... maxes) {
        for (double max: maxes) {
            series.addDataPoint("0", ""+max);
            seriesList.add(series);
            series = new Series();
        }
        graph.setGraphData(seriesList, null, null);
    }

    private void initGraph() {
        graph = new GraphProcessWorkload() {

            @Override
            protected void setHeaderLine2WithDateRange() {}
        };
        seriesList = new ArrayList<Series>();
    }

}
