/*
 * JUnit tests that pin how MeanTimeBetweenFailuresAccumulator averages uptime before a failure per
 * breakdown period. Times are whole minutes converted to milliseconds, around a first period of
 * 10–20 and an optional adjoining period of 20–30. Each test compares every period's average value
 * in collection order.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class MeanTimeBetweenFailuresAccumulatorTest extends TestCase {

	private MeanTimeBetweenFailuresAccumulator accumulator;
	private Collection<SimpleDuration> simpleDurations;
	private BreakdownPeriodCollection breakdownCollection;

	public final int bucketOneStart = 10;
	public final int bucketOneMiddle = 15;
	public final int bucketOneEnd = 20;
	public final int bucketTwoMiddle = 25;
	public final int bucketTwoEnd = 30;

	@Override
	protected void setUp() {
		simpleDurations = new ArrayList<SimpleDuration>();
		breakdownCollection = new BreakdownPeriodCollection();
		accumulator = new MeanTimeBetweenFailuresAccumulator();
		accumulator.setBreakdownPeriods(breakdownCollection);
		addOneBreakdown();
	}

	public void testFailureFullyInBreakdown() {
		int duration = 2;
		addFailureInMiddle(duration);
		calculateMTBFs();
		assertBreakdownsHaveMTBFs(duration);
	}

	public void testNoFailures() {
		calculateMTBFs();
		// With nothing accepted, the average is expected to be 0.0 rather than NaN.
		assertBreakdownsHaveMTBFs(0.0);
	}

	/**
	 * The available span has no next state set, and the test expects it to be ignored.
	 */
	public void testAvailableOnly() {
		addAvailableInRange();
		calculateMTBFs();
		assertBreakdownsHaveMTBFs(0.0);
	}

	/**
	 * Span 8–13 ends inside the period and contributes its full 5 minutes, not just the 3 minutes
	 * that overlap.
	 */
	public void testFailureStartsBeforeAndEndsInside() {
		int startsBeforeBy = 2;
		int duration = 5;
		addFailureStartsBefore(startsBeforeBy, duration);

		calculateMTBFs();

		assertBreakdownsHaveMTBFs(duration);
	}

	/**
	 * Spans 15–18 and 10–16 give 3 and 6 minutes, which average to 4.5.
	 */
	public void testTwoFailuresInOneBucket() {
		int duration1 = 3;
		int duration2 = 6;
		double average = (duration1 + duration2) / 2.0;

		addFailureInMiddle(duration1);
		addFailureStartsBefore(0, duration2);

		calculateMTBFs();

		assertBreakdownsHaveMTBFs(average);
	}

	/**
	 * Span 8–22 ends after the only period, so nothing is recorded.
	 */
	public void testFailureStartsBeforeAndEndsAfter() {
		int startsBeforeBy = 2;
		final int duration = 14;
		addFailureStartsBefore(startsBeforeBy, duration);

		calculateMTBFs();

		assertBreakdownsHaveMTBFs(0.0);
	}

	/**
	 * Span 8–10 ends exactly at the period start and is counted, so the start is inclusive.
	 */
	public void testFailureHappensAtBeginningOfBreakdown() {
		int startsBeforeBy = 2;
		int duration = 2;
		addFailureStartsBefore(startsBeforeBy, duration);

		calculateMTBFs();

		assertBreakdownsHaveMTBFs(2);
	}

	/**
	 * Span 15–27 is credited with all 12 minutes to the second period, where it ends.
	 */
	public void testFailureFromBreakdownOneIntoBreakdownTwo() {
		adjoinSecondBreakdown();

		int duration = 12;
		addFailureInMiddle(duration);

		calculateMTBFs();
		assertBreakdownsHaveMTBFs(0.0, 12.0);
	}

	/**
	 * Span 18–20 ends on the shared boundary and lands in the second period, so a period's end is
	 * exclusive.
	 */
	public void testFailureEndsAtEndOfBreakdown() {
		adjoinSecondBreakdown();

		int duration = 2;
		addFailureEndOfBreakdown(duration);

		calculateMTBFs();
		assertBreakdownsHaveMTBFs(0.0, 2.0);
	}

	/**
	 * Span 10–20 ends exactly at the end of the last period and is dropped, since no following
	 * period takes it.
	 */
	public void testFailureSpansLastBreakdown() {
		addFailure(10, 20);

		calculateMTBFs();
		assertBreakdownsHaveMTBFs(0.0);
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

	private void addAvailableInRange() {
		long startAsMillis = getMinutesAsMillis(10);
		long endAsMillis = getMinutesAsMillis(15);
		TimeLine range = new TimeLine(startAsMillis, endAsMillis);
		SimpleDuration simpleDuration = new SimpleDuration(
				SimpleDuration.SimpleDurationType.Available, range);
		simpleDurations.add(simpleDuration);
	}

	private void addFailureStartsBefore(final int startsBeforeBy,
			final int duration) {
		int start = bucketOneStart - startsBeforeBy;
		int end = start + duration;
		addFailure(start, end);
	}

	private void addFailureInMiddle(final int duration) {
		int end = bucketOneMiddle + duration;
		addFailure(bucketOneMiddle, end);
	}

	private void addFailureEndOfBreakdown(final int duration) {
		int start = bucketOneEnd - duration;
		addFailure(start, bucketOneEnd);
	}

	private void calculateMTBFs() {
		accumulator.accumulate(simpleDurations);
	}

	/**
	 * A failure is modelled as an Available span whose next state is forced to Outage, which is
	 * the pairing the accumulator looks for.
	 */
	private void addFailure(final int start, final int end) {
		long startAsMillis = getMinutesAsMillis(start);
		long endAsMillis = getMinutesAsMillis(end);
		TimeLine range = new TimeLine(startAsMillis, endAsMillis);
		SimpleDuration simpleDuration = new SimpleDuration(
				SimpleDuration.SimpleDurationType.Available, range);
		simpleDuration.setNextStateForTesting(SimpleDuration.SimpleDurationType.Outage);
		simpleDurations.add(simpleDuration);
	}

	private void assertBreakdownsHaveMTBFs(
			final double... expectedBucketValue) {

		int i = 0;
		// assertEquals on boxed doubles needs an exact match. Fewer expected values than periods
		// throws ArrayIndexOutOfBoundsException.
		for (BreakdownPeriod breakdown : breakdownCollection) {
			assertEquals(Double.valueOf(expectedBucketValue[i]),
					Double.valueOf(breakdown.getAverageValue()));
			i++;
		}
	}

	private Date createDate(final int minutes) {
		return new Date(getMinutesAsMillis(minutes));
	}

	private long getMinutesAsMillis(final int mins) {
		Minutes minutes = new Minutes(mins);
		return minutes.asMillisecondsAsLong();
	}
}
