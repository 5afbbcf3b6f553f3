/*
 * Exercises TimeLine's set arithmetic on small millisecond ranges. It covers adding with merging
 * of overlaps and skipping of covered ranges, subtracting from the start, end, middle or whole of
 * a piece, and logical AND. It also covers start and end lookup, consolidation of back-to-back
 * pieces and start-ordered listing. Results are read back through intersect, getDuration and the
 * size of getConstituentTimeLines.
 */
package com.meldaro.uptime.sla.time.timeline;

import java.util.List;

import junit.framework.TestCase;

public class TimeLineTest extends TestCase {

	/**
	 * setUp replaces this with an empty TimeLine before every test method, so no test sees
	 * another's pieces.
	 */
	private TimeLine timeLine;

	@Override
	protected void setUp() throws Exception {
		timeLine = new TimeLine();
	}

	/**
	 * Passes as long as no exception is thrown; logicalAnd skips its loops on null and returns an
	 * empty TimeLine.
	 */
	public void testAndOrWithNullIsOk() {
		timeLine.logicalAnd(null);
	}

	public void testAddOneTimeLine() {
		ContinuousTimeLine timeTimeLine = new ContinuousTimeLine(0L, 1L);
		timeLine.add(timeTimeLine);
		assertEquals(1L, timeLine.intersect(timeTimeLine).asMilliseconds());
	}

	public void testAddTwoTimeLines() {
		timeLine.add(new ContinuousTimeLine(0L, 1L));
		timeLine.add(new ContinuousTimeLine(2L, 3L));
		// The disjoint pieces stay separate, since add only widens a range over pieces it
		// intersects; the overlap with [0,3] is 1 + 1 = 2.
		assertEquals(2L, timeLine.intersect(new ContinuousTimeLine(0L, 3L)).asMilliseconds());
		assertEquals(2, timeLine.getConstituentTimeLines().size());
	}

	/**
	 * Adding [1,3] widens the new range over the intersecting [0,2] and drops that piece, so one
	 * [0,3] piece remains.
	 */
	public void testAddTwoOverlappingTimeLines() {
		ContinuousTimeLine firstTimeLine = new ContinuousTimeLine(0L, 2L);
		ContinuousTimeLine secondTimeLine = new ContinuousTimeLine(1L, 3L);
		timeLine.add(firstTimeLine);
		timeLine.add(secondTimeLine);

		List<ContinuousTimeLine> lines = timeLine.getConstituentTimeLines();
		assertEquals(1, lines.size());
		ContinuousTimeLine blob = lines.get(0);
		assertEquals(0L, blob.getStart().longValue());
		assertEquals(3L, blob.getEnd().longValue());
	}

	public void testAddTwoOverlappingTimeLinesIsOrderIndependent() {
		ContinuousTimeLine firstTimeLine = new ContinuousTimeLine(0L, 2L);
		ContinuousTimeLine secondTimeLine = new ContinuousTimeLine(1L, 3L);
		ContinuousTimeLine overallTimeLine = new ContinuousTimeLine(0L, 3L);

		timeLine.add(secondTimeLine);
		timeLine.add(firstTimeLine);

		assertEquals(1, timeLine.getConstituentTimeLines().size());
		assertEquals(3L, timeLine.intersect(overallTimeLine).asMilliseconds());
	}

	/**
	 * The smaller range's overlap with the stored [0,3] equals its own 2 ms, so isAlreadyCovered
	 * makes add return early.
	 */
	public void testAlreadyIncludedTimeLineIsNotStored() {
		ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine(0L, 2L);
		ContinuousTimeLine largerInteval = new ContinuousTimeLine(0L, 3L);

		timeLine.add(largerInteval);
		timeLine.add(smallerTimeLine);

		assertEquals(3L, timeLine.intersect(largerInteval).asMilliseconds());
		assertEquals(1, timeLine.getConstituentTimeLines().size());
	}

	/**
	 * [0,3] intersects the stored [1,2] without widening, so the old piece is dropped and only
	 * [0,3] is kept.
	 */
	public void testAddSubsumingTimeLine() {
		timeLine.add(new ContinuousTimeLine(1L, 2L));
		timeLine.add(new ContinuousTimeLine(0L, 3L));
		assertEquals(3L, timeLine.intersect(new ContinuousTimeLine(0L, 3L)).asMilliseconds());
		assertEquals(1, timeLine.getConstituentTimeLines().size());
	}

	public void testSubtractFromEnd() {
		ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine(2L, 3L);
		ContinuousTimeLine largerInteval = new ContinuousTimeLine(0L, 3L);

		timeLine.add(largerInteval);
		// subtractStart 2 is after existingStart 0, but subtractEnd 3 is not before existingEnd 3,
		// so only the leading [0,2] is kept.
		timeLine.subtract(smallerTimeLine);

		assertEquals(2L, timeLine.intersect(largerInteval).asMilliseconds());
		assertEquals(1, timeLine.getConstituentTimeLines().size());
	}

	public void testSubtractFromStart() {
		ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine(0L, 1L);
		ContinuousTimeLine largerInteval = new ContinuousTimeLine(0L, 3L);

		timeLine.add(largerInteval);
		// subtractStart equals existingStart, so only the trailing part [1,3] survives, which is
		// still 2 ms.
		timeLine.subtract(smallerTimeLine);

		assertEquals(2L, timeLine.intersect(largerInteval).asMilliseconds());
		assertEquals(1, timeLine.getConstituentTimeLines().size());
	}

	public void testSubtractLargerTimeLine() {
		ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine(1L, 2L);
		ContinuousTimeLine largerInteval = new ContinuousTimeLine(0L, 4L);

		timeLine.add(smallerTimeLine);
		// The subtracted range covers the whole stored piece, which must leave no constituents at
		// all.
		timeLine.subtract(largerInteval);

		assertEquals(0L, timeLine.intersect(largerInteval).asMilliseconds());
		assertEquals(0, timeLine.getConstituentTimeLines().size());
	}

	public void testSubtractFromMiddle() {
		ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine(2L, 3L);
		ContinuousTimeLine largerInterval = new ContinuousTimeLine(0L, 4L);

		timeLine.add(largerInterval);
		// Both leftovers, [0,2] and [3,4], are kept, giving two pieces of 3 ms together.
		timeLine.subtract(smallerTimeLine);

		assertEquals(3L, timeLine.intersect(largerInterval).asMilliseconds());
		assertEquals(2, timeLine.getConstituentTimeLines().size());
	}

	public void testLogicalAnd() {
		TimeLine otherTimeLine = new TimeLine();
		otherTimeLine.add(new ContinuousTimeLine(0L, 2L));
		otherTimeLine.add(new ContinuousTimeLine(4L, 6L));
		otherTimeLine.add(new ContinuousTimeLine(8L, 10L));

		timeLine.add(new ContinuousTimeLine(1L, 3L));
		timeLine.add(new ContinuousTimeLine(9L, 11L));

		// Each pair of pieces is ANDed: [1,3] with [0,2] gives [1,2] and [9,11] with [8,10] gives
		// [9,10], 1 ms each, while the other pairs add nothing.
		TimeLine result = timeLine.logicalAnd(otherTimeLine);
		assertEquals(2L, result.getDuration().asMilliseconds());
	}

	public void testGetStartAndEnd() {
	    timeLine.add(new ContinuousTimeLine(0L, 1L));
	    timeLine.add(new ContinuousTimeLine(2L, 3L));
	    
	    // getStart and getEnd take the minimum start and maximum end over all pieces, ignoring the
	    // gap.
	    assertEquals(new Long(0), timeLine.getStart());
	    assertEquals(new Long(3), timeLine.getEnd());
	}

	public void testConsolidateEmptyTimeLine() {
	    // consolidate edits the list that getConstituentTimeLines returns, which is the internal
	    // list sorted in place, so its merges change timeLine itself; here its loop never runs.
	    timeLine.consolidate();
	    assertEquals(0, timeLine.getConstituentTimeLines().size());
	}

	public void testConsolidateSingleTimeLine() {
	    timeLine.add(new ContinuousTimeLine(0L, 1L));
	    timeLine.consolidate();
	    assertEquals(1, timeLine.getConstituentTimeLines().size());
	    assertEquals(new Long(0), timeLine.getStart());
	    assertEquals(new Long(1), timeLine.getEnd());
	}

	public void testConsolidateThreeSeparateLines() {
	    timeLine.add(new ContinuousTimeLine(0L, 1L));
	    timeLine.add(new ContinuousTimeLine(2L, 3L));
	    timeLine.add(new ContinuousTimeLine(4L, 5L));
	    // The gaps between 1 and 2 and between 3 and 4 mean no piece ends where the next starts,
	    // so all three stay.
	    timeLine.consolidate();
	    assertEquals(new Long(0), timeLine.getStart());
	    assertEquals(new Long(5), timeLine.getEnd());
	    assertEquals(3, timeLine.getConstituentTimeLines().size());
	}

    public void testConsolidateTwoTimeLines() {
        timeLine.add(new ContinuousTimeLine(0L, 1L));
        timeLine.add(new ContinuousTimeLine(1L, 2L));
        timeLine.consolidate();
        assertEquals(new Long(0), timeLine.getStart());
        assertEquals(new Long(2), timeLine.getEnd());
        assertEquals(1, timeLine.getConstituentTimeLines().size());
    }
    
    public void testConsolidateThreeTimeLines() {
        timeLine.add(new ContinuousTimeLine(0L, 1L));
        timeLine.add(new ContinuousTimeLine(1L, 2L));
        timeLine.add(new ContinuousTimeLine(2L, 3L));
        timeLine.consolidate();
        assertEquals(new Long(0), timeLine.getStart());
        assertEquals(new Long(3), timeLine.getEnd());
        assertEquals(1, timeLine.getConstituentTimeLines().size());
    }

    public void testConsolidateMultipleRunsOfTimeLines() {
        timeLine.add(new ContinuousTimeLine(2L, 3L));
        timeLine.add(new ContinuousTimeLine(3L, 4L));
        timeLine.add(new ContinuousTimeLine(5L, 6L));
        timeLine.add(new ContinuousTimeLine(6L, 7L));
        // Pieces meeting at 3 and at 6 join into [2,4] and [5,7], while the gap from 4 to 5 keeps
        // the two runs apart.
        timeLine.consolidate();
        assertEquals(new Long(2), timeLine.getStart());
        assertEquals(new Long(7), timeLine.getEnd());
        assertEquals(2, timeLine.getConstituentTimeLines().size());
    }

    public void testSort() {
        ContinuousTimeLine second = new ContinuousTimeLine(1L, 2L);
        timeLine.add(second);
        ContinuousTimeLine first = new ContinuousTimeLine(0L, 1L);
        timeLine.add(first);
        // The pieces were added out of order; the returned list must come back sorted by start.
        List<ContinuousTimeLine> timeLines = timeLine.getConstituentTimeLines();
        
        assertEquals(first, timeLines.get(0));
        assertEquals(second, timeLines.get(1));
    }
}
