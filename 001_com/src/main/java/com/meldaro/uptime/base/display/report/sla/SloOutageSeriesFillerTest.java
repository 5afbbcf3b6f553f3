/*
 * Tests SloOutgeSeriesFiller over the frame 1 to 5 ms. Each OK or OUTAGE stretch yields a start
 * point and an end point with the same value, so a change of state shows as two points sharing one
 * x. The cases cover an outage inside the frame, outages crossing either edge, no outage, and a
 * zero-length outage.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.util.List;

import junit.framework.TestCase;

public class SloOutageSeriesFillerTest extends TestCase {
	
	private SloOutgeSeriesFiller seriesFiller;
	private ContinuousTimeLine timeLine;

	@Override
	protected void setUp() throws Exception {
		// The anonymous subclass swaps the date formatting for Long.toString, so the expected x
		// values are plain millisecond numbers.
		seriesFiller = new SloOutgeSeriesFiller() {
			@Override
			protected String getFormattedDate(Long dateInMillies) {
				return dateInMillies.toString();
			}
		};
		
		Long startInMillis = 1L;
		Long endInMillis = 5L;
		
		seriesFiller.setTimeframe(startInMillis,endInMillis);
	}
	
	
	/*
	 * |---outage-----|
	 */
	public void testClosedRange() {
		
		// Trace: OK 1..2, OUTAGE 2..3, then OK 3..5, which gives three stretches and six points.
		timeLine= new ContinuousTimeLine(2L,3L);
		
		seriesFiller.addOutage(timeLine);
		
		Series filledSeries = seriesFiller.getFilledSeries();
		
		List<DataPoint> dataPoints = filledSeries.getSeries();
		
		assertEquals(6,dataPoints.size());
		
		assertDataPoint("1", SloOutgeSeriesFiller.OK, dataPoints.get(0));//start
		assertDataPoint("2", SloOutgeSeriesFiller.OK, dataPoints.get(1));//outage start
		assertDataPoint("2", SloOutgeSeriesFiller.OUTAGE, dataPoints.get(2));//outage start
		assertDataPoint("3", SloOutgeSeriesFiller.OUTAGE, dataPoints.get(3));//outage end
		assertDataPoint("3", SloOutgeSeriesFiller.OK, dataPoints.get(4));//outage end
		assertDataPoint("5", SloOutgeSeriesFiller.OK, dataPoints.get(5));//end
	}
	
	/*
	 * outage---| when the outage starts before the timeframe start
	 */
	public void testRightOpenedTimeline() {
		
		// The first OK stretch runs from 1 to 0: its start is clipped to 1, its end stays 0, and
		// end < start drops it. The outage is clipped to 1..3, then OK 3..5 follows, giving four
		// points.
		timeLine = new ContinuousTimeLine(0L,3L);
		
		seriesFiller.addOutage(timeLine);
		
		Series filledSeries = seriesFiller.getFilledSeries();
		
		List<DataPoint> dataPoints = filledSeries.getSeries();
		
		assertEquals(4,dataPoints.size());
		
		assertDataPoint("1", SloOutgeSeriesFiller.OUTAGE, dataPoints.get(0));//start
		assertDataPoint("3", SloOutgeSeriesFiller.OUTAGE, dataPoints.get(1));//outage end
		assertDataPoint("3", SloOutgeSeriesFiller.OK, dataPoints.get(2));//outage end
		assertDataPoint("5", SloOutgeSeriesFiller.OK, dataPoints.get(3));//end
	}
	
	/*
	 *   |-----outage
	 */
	public void testLeftOpenedTimeline() {
		
		// OK 1..3 comes first. The outage 3..6 is clipped to 3..5. The final OK stretch starts at
		// 6, its end is clipped to 5 and it is dropped, leaving four points.
		timeLine = new ContinuousTimeLine(3L,6L);
		
		seriesFiller.addOutage(timeLine);
		
		System.err.println();
		Series filledSeries = seriesFiller.getFilledSeries();
		
		List<DataPoint> dataPoints = filledSeries.getSeries();
		
		assertEquals(4,dataPoints.size());
		
		assertDataPoint("1", SloOutgeSeriesFiller.OK, dataPoints.get(0));//start
		assertDataPoint("3", SloOutgeSeriesFiller.OK, dataPoints.get(1));//outage start
		assertDataPoint("3", SloOutgeSeriesFiller.OUTAGE, dataPoints.get(2));//outage start
		assertDataPoint("5", SloOutgeSeriesFiller.OUTAGE, dataPoints.get(3));//end
	}
	
	public void testNoOutages() {
		
		// With no outages, the loop is skipped and one OK stretch covers 1..5.
		Series filledSeries = seriesFiller.getFilledSeries();
		
		List<DataPoint> dataPoints = filledSeries.getSeries();
		
		assertEquals(2,dataPoints.size());
		
		assertDataPoint("1", SloOutgeSeriesFiller.OK, dataPoints.get(0));//start
		assertDataPoint("5", SloOutgeSeriesFiller.OK, dataPoints.get(1));//end
	}
	
	public void testDontIncludeZeroLengthOUtages() {
		
		// The outage 3..3 has equal ends, so it is skipped, but the OK stretches on either side
		// still meet at 3, which gives four OK points.
		timeLine = new ContinuousTimeLine(3L,3L);
		
		seriesFiller.addOutage(timeLine);
		
		System.err.println();
		Series filledSeries = seriesFiller.getFilledSeries();
		
		List<DataPoint> dataPoints = filledSeries.getSeries();
		
		assertEquals(4,dataPoints.size());
		
		assertDataPoint("1", SloOutgeSeriesFiller.OK, dataPoints.get(0));//start
		assertDataPoint("3", SloOutgeSeriesFiller.OK, dataPoints.get(1));//outage end
		assertDataPoint("3", SloOutgeSeriesFiller.OK, dataPoints.get(2));//outage end
		assertDataPoint("5", SloOutgeSeriesFiller.OK, dataPoints.get(3));//end
	}

	/**
	 * The y value is compared with the constant's text form.
	 */
	private void assertDataPoint(String x, Short value, DataPoint point) {
		assertEquals(x, point.getDataX());
		assertEquals(value.toString(), point.getDataY());
	}

}
