/*
 * Tests DowntimeAccumulator against one breakdown period from minute 10 to 20, sometimes joined by
 * a second one from 20 to 30. Each test builds outage durations in whole minutes, accumulates
 * them, and checks each period's value. The expectations show that downtime is clipped to each
 * period, that an outage only touching a period's edge adds nothing there, and that an outage
 * exactly matching period one counts there only.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class DowntimeAccumulatorTest extends TestCase {

	private DowntimeAccumulator accumulator;
	private Collection<SimpleDuration> simpleDurations;
	private BreakdownPeriodCollection breakdownCollection;
	/**
	 * Minute offsets from the epoch; createDate and addDowntime turn them into milliseconds
	 * through Minutes.
	 */
	public final int bucketOneStart = 10;
	public final int bucketOneMiddle = 15;
	public final int bucketOneEnd = 20;
	public final int bucketTwoMiddle = 25;
	public final int bucketTwoEnd = 30;

	@Override
	protected void setUp() {
		simpleDurations = new ArrayList<>();
		breakdownCollection = new BreakdownPeriodCollection();
		accumulator = new DowntimeAccumulator();
		// The accumulator holds the same collection object, so periods added afterwards are still
		// seen.
		accumulator.setBreakdownPeriods(breakdownCollection);
		addOneBreakdown();
	}

	public void testDowntimeFullyInBreakdown() {
		int duration = 2;
		addDowntimeInMiddle(duration);
		calculateDowntimes();
		assertBreakdownsHaveDowntimes(duration);
	}

	public void testNoDowntimes() {
		calculateDowntimes();
		assertBreakdownsHaveDowntimes(0);
	}

	public void testDowntimeStartsBeforeAndEndsInside() {
		int startsBeforeBy = 2;
		int duration = 5;
		addDowntimeStartsBefore(startsBeforeBy, duration);
		calculateDowntimes();
		// The outage runs from minute 8 to 13 and is clipped to 10 to 13, giving 3.
		assertBreakdownsHaveDowntimes(duration - startsBeforeBy);
	}

	public void testDowntimeStartsInMiddleAndEndsAfter() {
		int duration = 8;
		addDowntimeInMiddle(duration);
		calculateDowntimes();
		// The outage runs from 15 to 23 and is cut at the period end of 20, giving 5.
		assertBreakdownsHaveDowntimes(5);
	}

	public void testDowntimeStartsBeforeAndEndsAfter() {
		int startsBeforeBy = 2;
		int duration = 14;
		addDowntimeStartsBefore(startsBeforeBy, duration);
		calculateDowntimes();
		// The outage runs from 8 to 22 and is clipped to the whole period, giving 10.
		assertBreakdownsHaveDowntimes(10);
	}

	public void testDowntimeEndsAtBeginningOfBreakdown() {
		int startsBeforeBy = 2;
		int duration = 2;
		addDowntimeStartsBefore(startsBeforeBy, duration);
		calculateDowntimes();
		// The outage runs from 8 to 10 and ends exactly where the period starts, so it adds 0.
		assertBreakdownsHaveDowntimes(0);
	}

	public void testDowntimeStartsAtEndOfBreakdown() {
		adjoinSecondBreakdown();
		int duration = 2;
		addDowntimeEndOfBreakdown(duration);
		calculateDowntimes();
		// The outage runs from 20 to 22, so it falls entirely in period two, even though it starts
		// on period one's end.
		assertBreakdownsHaveDowntimes(0, 2);
	}

	public void testDowntimeInBreakdownTwo() {
		adjoinSecondBreakdown();
		int duration = 2;
		addDowntimeInBreakdownTwo(duration);
		calculateDowntimes();
		assertBreakdownsHaveDowntimes(0, 2);
	}

	public void testDowntimeFromBreakdownOneIntoBreakdownTwo() {
		adjoinSecondBreakdown();
		int duration = 12;
		addDowntimeInMiddle(duration);
		calculateDowntimes();
		// The outage runs from 15 to 27: 15 to 20 goes to period one (5) and 20 to 27 to period
		// two (7).
		assertBreakdownsHaveDowntimes(5, 7);
	}

	/**
	 * tests that downtime exactly spanning break down 1 is given only to break down 1.
	 */
	public void testDowntimeSpansBreakdownOne() {
		adjoinSecondBreakdown();
		int duration = 10;
		addDowntimeStartsBefore(0, duration);
		calculateDowntimes();
		assertBreakdownsHaveDowntimes(duration, 0);
	}

	private void addOneBreakdown() {
		Date start = createDate(bucketOneStart);
		Date end = createDate(bucketOneEnd);
		breakdownCollection.add(new BreakdownPeriod(start, end));
	}

	private void adjoinSecondBreakdown() {
		Date start = createDate(bucketOneEnd);
		Date end = createDate(bucketTwoEnd);
		breakdownCollection.add(new BreakdownPeriod(start, end));
	}

	private void addDowntimeStartsBefore(int startsBeforeBy, int duration) {
		int start = bucketOneStart - startsBeforeBy;
		int end = start + duration;
		addDowntime(start, end);
	}

	private void addDowntimeInMiddle(int duration) {
		int end = bucketOneMiddle + duration;
		addDowntime(bucketOneMiddle, end);
	}

	private void addDowntimeEndOfBreakdown(int duration) {
		int end = bucketOneEnd + duration;
		addDowntime(bucketOneEnd, end);
	}

	private void addDowntimeInBreakdownTwo(int duration) {
		int end = bucketTwoMiddle + duration;
		addDowntime(bucketTwoMiddle, end);
	}

	private void calculateDowntimes() {
		accumulator.accumulate(simpleDurations);
	}

	private void addDowntime(int start, int end) {
		long startAsMillis = getMinutesAsMillis(start);
		long endAsMillis = getMinutesAsMillis(end);
		TimeLine range = new TimeLine(startAsMillis, endAsMillis);
		SimpleDuration simpleDuration = new SimpleDuration(SimpleDuration.SimpleDurationType.Outage, range);
		simpleDurations.add(simpleDuration);
	}

	/**
	 * Expected values are matched to periods by index in collection order; fewer values than
	 * periods throws ArrayIndexOutOfBoundsException, and extra values go unchecked.
	 */
	private void assertBreakdownsHaveDowntimes(int... expectedBucketValue) {
		int i = 0;
		for (BreakdownPeriod breakdown : breakdownCollection) {
			// Values are compared as Double objects, so they must be equal exactly, for example
			// 3.0.
			assertEquals(Double.valueOf(expectedBucketValue[i]), Double.valueOf(breakdown.getValue()));
			i++;
		}
	}

	private Date createDate(int minutes) {
		return new Date(getMinutesAsMillis(minutes));
	}

	private long getMinutesAsMillis(int mins) {
		return new Minutes(mins).asMillisecondsAsLong();
	}
}
