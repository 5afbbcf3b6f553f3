/*
 * Checks the small-axis helpers of GraphProcessWorkload against series built in memory, each
 * holding one point at its given maximum and one at zero. An anonymous subclass with an empty
 * setHeaderLine2WithDateRange supplies a concrete instance.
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
        this.series = new Series();
    }
    

    public void testGetSmallLeftAxisIncrementWithNoSeries() {
        assertEquals(0.0, graph.getSmallLeftAxisIncrement(), 0.01);
    }

    public void testGetSmallLeftAxisIncrementWithOneSeries() {
        addSeriesWithMaximums(.9);
        // One series with maximum 0.9 gives 0.9 / 10 = 0.09.
        assertEquals(.09, graph.getSmallLeftAxisIncrement(), 0.01);
    }

    public void testGetSmallLeftAxisIncrementWithTwoSeries() {
        addSeriesWithMaximums(.9, .5);
        // Maxima add up: (0.9 + 0.5) / 10 = 0.14.
        assertEquals(.14, graph.getSmallLeftAxisIncrement(), 0.01);
    }

    public void testMaxYValueLessThan1WithNoSeries() {
        assertEquals(true, graph.deltaYValueLessThan1());
    }

    public void testMaxYValueLessThan1WithOneSeries() {
        addSeriesWithMaximums(.99);
        assertEquals(true, graph.deltaYValueLessThan1());
        // Resets the graph and list so the earlier 0.99 series is not part of the next check.
        initGraph();
        addSeriesWithMaximums(1);
        assertEquals(false, graph.deltaYValueLessThan1());
    }

    public void testMaxYValueLessThan1WithTwoSeries() {
        addSeriesWithMaximums(.99, .75);
        assertEquals(true, graph.deltaYValueLessThan1());
        initGraph();
        addSeriesWithMaximums(.99, 2.25);
        assertEquals(false, graph.deltaYValueLessThan1());
    }

    private void addSeriesWithMaximums(double... maxes) {
        for(double max : maxes){
            this.series.addDataPoint("0", "" + max);
            this.series.addDataPoint("0", "0");
            this.seriesList.add(this.series);
            this.series = new Series();
        }
        // Hands the whole accumulated list to the graph, with no title or axis label.
        graph.setGraphData(this.seriesList, null, null);
    }

    private void initGraph() {
        graph = new GraphProcessWorkload() {
            @Override
            protected void setHeaderLine2WithDateRange() {

            }
        };
        this.seriesList = new ArrayList<Series>();
    }

}
