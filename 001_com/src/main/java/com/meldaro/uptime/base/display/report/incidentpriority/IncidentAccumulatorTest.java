/*
 * JUnit tests that pin how IncidentAccumulator assigns outage counts to breakdown periods. Each
 * test builds durations on a millisecond scale around a first period of 10–20 and may add an
 * adjoining period of 20–30. It then runs accumulate and compares every period's value in
 * collection order.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class IncidentAccumulatorTest extends TestCase {

	private IncidentAccumulator accumulator;
	private Collection<SimpleDuration> simpleDurations;
	private BreakdownPeriodCollection breakdownCollection;

	/**
	 * These offsets are used directly as epoch milliseconds.
	 */
	public final long bucketOneStart = 10;
	public final long bucketOneMiddle = 15;
	public final long bucketOneEnd = 20;
	public final long bucketTwoMiddle = 25;
	public final long bucketTwoEnd = 30;

	@Override
	protected void setUp() {
		simpleDurations = new ArrayList<SimpleDuration>();
		breakdownCollection = new BreakdownPeriodCollection();
		accumulator = new IncidentAccumulator();
		// The collection is handed over before any period is added. Tests that later call
		// adjoinSecondBreakdown expect the second period to be filled too, so the accumulator must
		// read the collection when accumulate runs.
		accumulator.setBreakdownPeriods(breakdownCollection);
		addOneBreakdown();
	}

	public void testIncidentInMiddle() {
		addIncidentInMiddle();
		fillIncidentCountIntoBreakdowns();
		assertBreakdownsHaveIncidents(1);
	}

	public void testOnlyCountIncidents() {
		final long end = bucketOneMiddle + 1;
		addNonIncident(new TimeLine(bucketOneMiddle, end));
		fillIncidentCountIntoBreakdowns();
		assertBreakdownsHaveIncidents(0);
	}

	public void testNoIncidents() {
		fillIncidentCountIntoBreakdowns();
		assertBreakdownsHaveIncidents(0);
	}

	public void testIncidentAtStartOfBreakdown() {
		addIncidentAtStart();
		fillIncidentCountIntoBreakdowns();
		assertBreakdownsHaveIncidents(1);
	}

	/**
	 * Outage 20–21 starts on the shared boundary and is expected in the second period only, so a
	 * period's start is inclusive and its end exclusive.
	 */
	public void testIncidentAtEndOfBreakdown() {
		adjoinSecondBreakdown();

		addIncidentAtEnd();
		fillIncidentCountIntoBreakdowns();

		assertBreakdownsHaveIncidents(0, 1);
	}

	/**
	 * Outage 15–25 is counted once, in the period where it starts, not in every period it touches.
	 */
	public void testIncidentStartBreakdownOneEndsBreakdownTwo() {
		adjoinSecondBreakdown();

		addIncidentSpanningToMiddleOfBreakdownTwo();

		fillIncidentCountIntoBreakdowns();
		assertBreakdownsHaveIncidents(1, 0);
	}

	/**
	 * Outage 8–12 starts before the first period but reaches into it, so it is counted there.
	 */
	public void testIncidentStartsBeforeEndsInside() {
		final int beforeBy = 2;
		final int duration = 4;
		addIncidentStartsBeforeBreakdownOne(beforeBy, duration);

		fillIncidentCountIntoBreakdowns();

		assertBreakdownsHaveIncidents(1);
	}

	/**
	 * Outage 8–9 ends before the first period opens and is not counted.
	 */
	public void testIncidentStartsBeforeEndsBefore() {
		final int beforeBy = 2;
		final int duration = 1;
		addIncidentStartsBeforeBreakdownOne(beforeBy, duration);

		fillIncidentCountIntoBreakdowns();

		assertBreakdownsHaveIncidents(0);
	}

	/**
	 * Outages 7–13 and 8–12 both overlap the first period's start, giving a count of 2.
	 */
	public void testTwoIncidentStartBeforeEndInside() {
		int beforeBy = 3;
		int duration = 6;
		addIncidentStartsBeforeBreakdownOne(beforeBy, duration);
		beforeBy = 2;
		duration = 4;
		addIncidentStartsBeforeBreakdownOne(beforeBy, duration);
		fillIncidentCountIntoBreakdowns();
		assertBreakdownsHaveIncidents(2);
	}

	/**
	 * Outage 8–22 is counted in the first period only, even though it crosses into the second.
	 */
	public void testIncidentStartsBeforeSpansIntoBreakdownTwo() {
		adjoinSecondBreakdown();

		int beforeBy = 2;
		int duration = 14;
		addIncidentStartsBeforeBreakdownOne(beforeBy, duration);

		fillIncidentCountIntoBreakdowns();

		assertBreakdownsHaveIncidents(1, 0);
	}

	private void addIncidentStartsBeforeBreakdownOne(final int beforeBy,
			final int duration) {

		final long start = bucketOneStart - beforeBy;
		final long end = start + duration;
		addIncident(new TimeLine(start, end));
	}

	private void addOneBreakdown() {
		Date start = new Date(bucketOneStart);
		Date end = new Date(bucketOneEnd);
		BreakdownPeriod breakdown = new BreakdownPeriod(start, end);
		breakdownCollection.add(breakdown);
	}

	private void adjoinSecondBreakdown() {
		Date start = new Date(bucketOneEnd);
		Date end = new Date(bucketTwoEnd);
		BreakdownPeriod breakdown = new BreakdownPeriod(start, end);
		breakdownCollection.add(breakdown);
	}

	private void addIncidentAtStart() {
		final long end = bucketOneStart + 1;
		addIncident(new TimeLine(bucketOneStart, end));
	}

	private void addIncidentInMiddle() {
		final long end = bucketOneMiddle + 1;
		addIncident(new TimeLine(bucketOneMiddle, end));
	}

	private void addIncidentAtEnd() {
		final long end = bucketOneEnd + 1;
		addIncident(new TimeLine(bucketOneEnd, end));
	}

	private void addIncidentSpanningToMiddleOfBreakdownTwo() {
		addIncident(new TimeLine(bucketOneMiddle, bucketTwoMiddle));
	}

	private void fillIncidentCountIntoBreakdowns() {
		accumulator.accumulate(simpleDurations);
	}

	private void addIncident(final TimeLine range) {
		SimpleDuration simpleDuration = new SimpleDuration(
				SimpleDuration.SimpleDurationType.Outage, range);
		simpleDurations.add(simpleDuration);
	}

	private void addNonIncident(final TimeLine range) {
		SimpleDuration simpleDuration = new SimpleDuration(
				SimpleDuration.SimpleDurationType.Available, range);
		simpleDurations.add(simpleDuration);
	}

	/**
	 * Expects one value per period; passing fewer values than there are periods throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void assertBreakdownsHaveIncidents(
			final int... expectedBucketValue) {

		int i = 0;
		for (BreakdownPeriod breakdown : breakdownCollection) {
			assertEquals(Double.valueOf(expectedBucketValue[i]),
					Double.valueOf(breakdown.getValue()));
			i++;
		}
	}

}
