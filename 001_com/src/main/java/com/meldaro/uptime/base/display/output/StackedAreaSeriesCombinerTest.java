/*
 * Tests StackedAreaSeriesCombiner on two-series fixtures in both combining modes, asserting the
 * merged dates and each series' aligned values.
 */
package com.meldaro.uptime.base.display.output;

import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class StackedAreaSeriesCombinerTest extends TestCase {
	private StackedAreaSeriesCombiner combiner;
	private SeriesFixtureHelper helper;

	@Override
	protected void setUp() throws Exception {
		combiner = new StackedAreaSeriesCombiner();
		helper = new SeriesFixtureHelper();
	}

	public void testSimpleCombine() {
		helper.startNewSeries();
		helper.addPoint("12:00", 50D);
		helper.addPoint("12:10", 100D);
		helper.addPoint("12:20", 75D);
		helper.startNewSeries();
		helper.addPoint("12:05", 200D);
		helper.addPoint("12:15", 300D);
		helper.addPoint("12:25", 250D);
		combine();
		assertEquals(6, dates().size());
		// Trace: at 12:00, series 1's 12:05 point is exactly five minutes out, so it gives its
		// previous value, which is 0 at the start. At 12:05, series 0 repeats 50. At 12:25, series
		// 0 has run out and gives 0.
		assertEquals("[50.0, 50.0, 100.0, 100.0, 75.0, 0.0]", series(0).toString());
		assertEquals("[0.0, 200.0, 200.0, 300.0, 300.0, 250.0]", series(1).toString());
	}

	public void testCombineWithOmissions() {
		helper.startNewSeries();
		helper.addPoint("12:00", 50D);
		helper.addPoint("12:03", 100D);
		helper.addPoint("12:06", 75D);
		helper.startNewSeries();
		helper.addPoint("12:05", 200D);
		helper.addPoint("12:15", 300D);
		helper.addPoint("12:25", 250D);
		combine();		
		// At 12:00, series 0 consumes 12:00 and 12:03 (max 100); 12:06 is then consumed at 12:05,
		// so neither 12:03 nor 12:06 becomes a date.
		assertEquals("[2008-01-15 12:00:00, 2008-01-15 12:05:00, 2008-01-15 12:15:00, 2008-01-15 12:25:00]", dates().toString());
		assertEquals("[100.0, 75.0, 0.0, 0.0]", series(0).toString());
		assertEquals("[0.0, 200.0, 300.0, 250.0]", series(1).toString());
	}
	
	public void testCombineWithZeros() {
		helper.startNewSeries();
		helper.addPoint("12:00", 10D);
		helper.addPoint("12:05", 20D);
		helper.addPoint("12:10", 30D);
		helper.startNewSeries();
		helper.addPoint("12:00", 1D);
		helper.addPoint("12:10", 3D);
		combiner.setCombineEqualTimes();
		combine();
		assertEquals("[10.0, 20.0, 30.0]", series(0).toString());
		// Equal-times mode: series 1 has no 12:05 point, so it gets 0 there, and its 12:10 point
		// waits for the 12:10 date.
		assertEquals("[1.0, 0.0, 3.0]", series(1).toString());
	}
	
	public void testCombineWithZerosFinalValueMissing() {
		helper.startNewSeries();
		helper.addPoint("12:00", 10D);
		helper.addPoint("12:05", 20D);
		helper.addPoint("12:10", 30D);
		helper.startNewSeries();
		helper.addPoint("12:00", 1D);
		helper.addPoint("12:05", 3D);
		combiner.setCombineEqualTimes();
		combine();
		assertEquals("[10.0, 20.0, 30.0]", series(0).toString());
		// The exhausted series yields null at 12:10, which never equals the current date, so it
		// gives 0.
		assertEquals("[1.0, 3.0, 0.0]", series(1).toString());
	}

	private List<String> dates() {
		return combiner.getDates();
	}

	private Collection<Double> series(int i) {
		return combiner.getSeriesValues(i);
	}

	private void combine() {
		combiner.setSeriesList(helper.getSeriesList());
		combiner.combine();
	}
}
