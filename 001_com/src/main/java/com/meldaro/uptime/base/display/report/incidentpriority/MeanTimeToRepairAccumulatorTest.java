/*
 * JUnit tests that pin how MeanTimeToRepairAccumulator averages outage lengths per breakdown
 * period, using the period in which each outage ends. Minute offsets are turned into milliseconds.
 * Every test has a first period of 10–20, and some add a second period of 20–30.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class MeanTimeToRepairAccumulatorTest extends TestCase {

	private MeanTimeToRepairAccumulator accumulator;
	private Collection<SimpleDuration> simpleDurations;
	private BreakdownPeriodCollection breakdownCollection;

	/**
	 * Minute offsets, converted to milliseconds by getMinutesAsMillis before use.
	 */
	public final int bucketOneStart = 10;
	public final int bucketOneMiddle = 15;
	public final int bucketOneEnd = 20;
	public final int bucketTwoMiddle = 25;
	public final int bucketTwoEnd = 30;

	@Override
	protected void setUp() {
		simpleDurations = new ArrayList<SimpleDuration>();
		breakdownCollection = new BreakdownPeriodCollection();
		accumulator = new MeanTimeToRepairAccumulator();
		accumulator.setBreakdownPeriods(breakdownCollection);
		addOneBreakdown();
	}

	public void testRepairFullyInBreakdown() {
		int duration = 2;
		addRepairInMiddle(duration);
		calculateMTTRs();
		assertBreakdownsHaveMTTRs(duration);
	}

	/**
	 * With no repairs, the expected average is 0.0, not NaN.
	 */
	public void testNoRepairs() {
		calculateMTTRs();
		assertBreakdownsHaveMTTRs(0.0);
	}

	/**
	 * Outage 8–13 counts its whole 5 minutes in the period where it ends.
	 */
	public void testRepairStartsBeforeAndEndsInside() {
		int startsBeforeBy = 2;
		int duration = 5;
		addRepairStartsBefore(startsBeforeBy, duration);

		calculateMTTRs();

		assertBreakdownsHaveMTTRs(duration);
	}

	/**
	 * Outages 15–18 and 10–16 average (3 + 6) / 2 = 4.5.
	 */
	public void testTwoRepairsInOneBucket() {
		int duration1 = 3;
		int duration2 = 6;
		double average = (duration1 + duration2) / 2.0;

		addRepairInMiddle(duration1);
		addRepairStartsBefore(0, duration2);

		calculateMTTRs();

		assertBreakdownsHaveMTTRs(average);
	}

	/**
	 * Outage 8–22 ends beyond the only period and is not recorded.
	 */
	public void testRepairStartsBeforeAndEndsAfter() {
		int startsBeforeBy = 2;
		final int duration = 14;
		addRepairStartsBefore(startsBeforeBy, duration);

		calculateMTTRs();

		assertBreakdownsHaveMTTRs(0.0);
	}

	/**
	 * Outage 8–10 ends on the period start and is included, so starts are inclusive.
	 */
	public void testRepairEndsAtBeginningOfBreakdown() {
		int startsBeforeBy = 2;
		int duration = 2;
		addRepairStartsBefore(startsBeforeBy, duration);

		calculateMTTRs();

		assertBreakdownsHaveMTTRs(2);
	}

	/**
	 * Outage 15–27 appears only in the second period, as 12 minutes.
	 */
	public void testRepairFromBreakdownOneIntoBreakdownTwo() {
		adjoinSecondBreakdown();

		int duration = 12;
		addRepairInMiddle(duration);

		calculateMTTRs();
		assertBreakdownsHaveMTTRs(0.0, 12.0);
	}

	/**
	 * Outage 18–20 ends on the shared boundary and is credited to the second period, not the
	 * first.
	 */
	public void testRepairEndsAtEndOfBreakdown() {
		adjoinSecondBreakdown();

		int duration = 2;
		addRepairEndOfBreakdown(duration);

		calculateMTTRs();
		assertBreakdownsHaveMTTRs(0.0, 2.0);
	}

	/**
	 * Outage 10–20 ends on the last period's exclusive end and is dropped.
	 */
	public void testOutageSpansLastBreakdown() {
		addRepair(10, 20);

		calculateMTTRs();
		assertBreakdownsHaveMTTRs(0.0);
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

	private void addRepairStartsBefore(final int startsBeforeBy,
			final int duration) {
		int start = bucketOneStart - startsBeforeBy;
		int end = start + duration;
		addRepair(start, end);
	}

	private void addRepairInMiddle(final int duration) {
		int end = bucketOneMiddle + duration;
		addRepair(bucketOneMiddle, end);
	}

	private void addRepairEndOfBreakdown(final int duration) {
		int start = bucketOneEnd - duration;
		addRepair(start, bucketOneEnd);
	}

	private void calculateMTTRs() {
		accumulator.accumulate(simpleDurations);
	}

	/**
	 * Each repair is an Outage span whose next state is forced to Available, the pairing the
	 * accumulator accepts.
	 */
	private void addRepair(final int start, final int end) {
		long startAsMillis = getMinutesAsMillis(start);
		long endAsMillis = getMinutesAsMillis(end);
		TimeLine range = new TimeLine(startAsMillis, endAsMillis);
		SimpleDuration simpleDuration = new SimpleDuration(
				SimpleDuration.SimpleDurationType.Outage, range);
		simpleDuration.setNextStateForTesting(SimpleDuration.SimpleDurationType.Available);
		simpleDurations.add(simpleDuration);
	}

	/**
	 * Values are compared in collection order and must match exactly. An expected array shorter
	 * than the period list throws.
	 */
	private void assertBreakdownsHaveMTTRs(
			final double... expectedBucketValue) {

		int i = 0;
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
