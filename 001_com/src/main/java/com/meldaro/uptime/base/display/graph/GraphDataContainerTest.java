/*
 * Tests two GraphDataContainer queries on Series that hold only x timestamps.
 * getEarliestTimeOfAllSeries parses each point's x value, keeps any that is before the current
 * time and formats the earliest back. getMaxPointsInSeries returns the size of the longest series.
 * Each test fills a fresh container from setUp, and y values are empty strings because neither
 * query reads them.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;

import junit.framework.TestCase;

public class GraphDataContainerTest extends TestCase {

	private GraphDataContainer container;
	private String time1;
	private Series series;
	private String time2;
	private String time3;
	private String time4;

	/**
	 * The four timestamps share one layout and differ only in year: time4 (2004) is the earliest
	 * and time3 (2007) the latest. The asserts compare strings, so they rely on the standard
	 * formatter reproducing this exact text.
	 */
	@Override
	protected void setUp() throws Exception {
		container = new GraphDataContainer();
		time1 = "2005-01-02 03:04:05";
		time2 = "2006-01-02 03:04:05";
		time3 = "2007-01-02 03:04:05";
		time4 = "2004-01-02 03:04:05";
	}
	
	public void testGetEarliestTimeWith1SeriesSimple() {
		series = new Series();
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		assertEquals(time1, container.getEarliestTimeOfAllSeries());
	}
	
	public void testGetEarliestTimeWith1Series() {
		series = new Series();
		series.addDataPoint(time4, "");
		series.addDataPoint(time3, "");
		series.addDataPoint(time2, "");
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		assertEquals(time4, container.getEarliestTimeOfAllSeries());
	}	
	
	/**
	 * time4 sits third in the second of three series, so the result is right only if every point
	 * of every series is compared.
	 */
	public void testGetEarliestTimeWithMultiSeries() {
		series = new Series();
		series.addDataPoint(time3, "");
		series.addDataPoint(time2, "");
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		series = new Series();
		series.addDataPoint(time3, "");
		series.addDataPoint(time2, "");
		series.addDataPoint(time4, "");
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		series = new Series();
		series.addDataPoint(time3, "");
		series.addDataPoint(time2, "");
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		assertEquals(time4, container.getEarliestTimeOfAllSeries());
	}	
	
	public void testGetMaxPointsSimple() {
		series = new Series();
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		assertEquals(1, container.getMaxPointsInSeries());
	}
	
	public void testGetMaxPoints() {
		series = new Series();
		series.addDataPoint(time1, "");
		container.addSeries(series);
		series = new Series();
		series.addDataPoint(time3, "");
		series.addDataPoint(time2, "");
		series.addDataPoint(time4, "");
		series.addDataPoint(time1, "");
		container.addSeries(series);
		series = new Series();
		series.addDataPoint(time2, "");
		series.addDataPoint(time1, "");
		container.addSeries(series);
		
		assertEquals(4, container.getMaxPointsInSeries());
	}	
}
