/*
 * Checks that the chooser keeps the series with the highest averages and leaves out empty ones
 * when the limit is smaller than the list.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class TopSeriesChooserTest extends TestCase {
	private TopSeriesChooser chooser;

	protected void setUp() throws Exception {
		chooser = new TopSeriesChooser();
	}
	/**
	 * Empty series, do not include in dataset.
	 */
	public void testTopSeriesFiltering(){
		// The empty series averages NaN and sorts after the filled one, so a limit of one keeps
		// only the filled series.
		Series emptySeries = new Series();
		Series filledSeries = createSeriesWithValue("1");
		List<Series> originalSeries = new ArrayList<Series>();
		originalSeries.add(emptySeries);
		originalSeries.add(filledSeries);

		List<Series> shortList = chooser.chooseTopSeries(originalSeries, 1);
		assertEquals(1, shortList.size());
		assertEquals(filledSeries, shortList.get(0));
	}

	public void testTopSeriesWithNonEmptySeries(){
		Series series1 = createSeriesWithValue("1");
		Series series2 = createSeriesWithValue("2");
		List<Series> originalSeries = new ArrayList<Series>();
		originalSeries.add(series1);
		originalSeries.add(series2);

		// Averages of 1 and 2 sort the second series first, so it alone survives the limit of one.
		List<Series> shortList = chooser.chooseTopSeries(originalSeries, 1);
		assertEquals(1, shortList.size());
		assertEquals(series2, shortList.get(0));
	}

	private Series createSeriesWithValue(String yValue) {
		Series series1 = new Series();
		series1.addDataPoint("", yValue);
		return series1;
	}

}
