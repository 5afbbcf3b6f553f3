/*
 * Tests YaxisScale for both line and area chart types, using series built with one data point
 * each. The list is rebuilt before every test.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class YaxisScaleTest extends TestCase {

	private List<Series> seriesList;

	@Override
	protected void setUp() throws Exception {
		this.seriesList = new ArrayList<Series>();
	}
	
	/**
	 * An empty list exercises the floor of 100 for both types.
	 */
	public void testDefaultTo100() {
		assertMax(ChartParameters.ChartType.LINE, 100);
		assertMax(ChartParameters.ChartType.AREA, 100);
	}
	
	/**
	 * A maximum of 99 is lifted to the floor of 100, while 101 passes through unchanged for both
	 * types.
	 */
	public void testSingleSeriesMax() {
		addSeries(99);
		assertMax(ChartParameters.ChartType.LINE, 100);
		assertMax(ChartParameters.ChartType.AREA, 100);
		resetSeries();
		addSeries(101);
		assertMax(ChartParameters.ChartType.LINE, 101);
		assertMax(ChartParameters.ChartType.AREA, 101);
	}
	
	/**
	 * This is the only case where the chart types differ: 101 + 99 = 200 for AREA, while LINE
	 * keeps 101.
	 */
	public void testMultipleSeriesMax() {
		addSeries(101);
		addSeries(99);
		assertMax(ChartParameters.ChartType.LINE, 101);
		assertMax(ChartParameters.ChartType.AREA, 200);
	}
	
	private void assertMax(ChartParameters.ChartType chartType, Integer expected) {
		YaxisScale yaxisScale = new YaxisScale(chartType);
		double maxValue = yaxisScale.getMaxValue(this.seriesList);
		// Both sides are boxed as Double so the values are compared exactly.
		assertEquals(Double.valueOf(expected.doubleValue()), Double.valueOf(maxValue));
	}

	/**
	 * A single point makes the series maximum equal to the given value.
	 */
	private void addSeries(int maxOfSeries) {
		Series series = new Series();
		series.addDataPoint(new Date(), Integer.valueOf(maxOfSeries));
		this.seriesList.add(series);
	}
	
	private void resetSeries() {
		this.seriesList.clear();
	}

}
