/*
 * Exercises TimeLine, a union of ContinuousTimeLine pieces, through add, subtract, intersect,
 * logicalAnd, consolidate and the start and end getters. setUp builds a fresh empty TimeLine
 * before each test, so tests share no state. The assertions fix the expected behaviour: adding
 * merges overlapping or covered pieces whatever the order, subtracting trims or splits pieces, and
 * constituent pieces come back sorted by start.
 */
package com.meldaro.uptime.sla.time.timeline;

import java.util.List;

import junit.framework.TestCase;

public class TimeLineTest extends TestCase {

  private TimeLine timeLine;

  @Override
  protected void setUp() throws Exception {
    timeLine = new TimeLine();
  }

  /**
   * Passes only if logicalAnd with a null argument throws nothing; the result is not checked.
   */
  public void testAndOrWithNullIsOk() {
    timeLine.logicalAnd(null);
  }

  public void testAddOneTimeLine() {
    ContinuousTimeLine timeTimeLine = new ContinuousTimeLine((long) 0, (long)
        1);
    timeLine.add(timeTimeLine);
    // Intersecting [0,1) with itself measures its whole length, 1 ms.
    assertEquals(1, timeLine.intersect(timeTimeLine).asMilliseconds());
  }

  public void testAddTwoTimeLines() {
    timeLine.add(new ContinuousTimeLine(0L, 1L));
    timeLine.add(new ContinuousTimeLine(2L, 3L));
    // Pieces [0,1) and [2,3) both lie inside [0,3), so 1 + 1 = 2 ms is counted, the gap [1,2) adds
    // nothing, and the disjoint pieces stay separate.
    assertEquals(2,
        timeLine.intersect(
            new ContinuousTimeLine(0L, 3L)).asMilliseconds());
    assertEquals(2, timeLine.getConstituentTimeLines().size());
  }

  public void testAddTwoOverlappingTimeLines() {
    ContinuousTimeLine firstTimeLine = new ContinuousTimeLine((long) 0, (long)
        2);
    ContinuousTimeLine secondTimeLine = new ContinuousTimeLine((long) 1, (long)
        3);

    timeLine.add(firstTimeLine);
    timeLine.add(secondTimeLine);
    List<ContinuousTimeLine> lines = timeLine.getConstituentTimeLines();
    // [0,2) and [1,3) share [1,2), so they fold into the single piece [0,3).
    assertEquals(1, lines.size());
    ContinuousTimeLine blob = lines.get(0);
    assertEquals(0, blob.getStart().longValue());
    assertEquals(3, blob.getEnd().longValue());
  }

  public void testAddTwoOverlappingTimeLinesIsOrderIndependent() {

    ContinuousTimeLine firstTimeLine = new ContinuousTimeLine((long) 0, (long)
        2);
    ContinuousTimeLine secondTimeLine = new ContinuousTimeLine((long) 1, (long)
        3);
    ContinuousTimeLine overallTimeLine = new ContinuousTimeLine((long) 0, (long)
        3);

    // Same spans as above, added in reverse order, must still fold into one piece of 3 ms.
    timeLine.add(secondTimeLine);
    timeLine.add(firstTimeLine);

    assertEquals(1, timeLine.getConstituentTimeLines().size());
    assertEquals(3, timeLine.intersect(overallTimeLine).asMilliseconds());

  }

  public void testAlreadyIncludedTimeLineIsNotStored() {
    ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine((long) 0, (long)
        2);
    ContinuousTimeLine largerInteval = new ContinuousTimeLine((long) 0, (long)
        3);

    // [0,2) lies wholly inside [0,3), so adding it stores nothing new.
    timeLine.add(largerInteval);
    timeLine.add(smallerTimeLine);
    assertEquals(3, timeLine.intersect(largerInteval).asMilliseconds());
    assertEquals(1, timeLine.getConstituentTimeLines().size());

  }

  /**
   * The later, wider piece [0,3) swallows the earlier [1,2), leaving one piece.
   */
  public void testAddSubsumingTimeLine() {
    timeLine.add(new ContinuousTimeLine(1L, 2L));
    timeLine.add(new ContinuousTimeLine(0L, 3L));
    assertEquals(3,
        timeLine.intersect(
            new ContinuousTimeLine(0L, 3L)).asMilliseconds());
    assertEquals(1, timeLine.getConstituentTimeLines().size());
  }

  public void testSubtractFromEnd() {
    ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine((long) 2, (long)
        3);
    ContinuousTimeLine largerInteval = new ContinuousTimeLine((long) 0, (long)
        3);

    // Removing [2,3) from [0,3) trims the end, leaving [0,2) of 2 ms.
    timeLine.add(largerInteval);
    timeLine.subtract(smallerTimeLine);

    assertEquals(2, timeLine.intersect(largerInteval).asMilliseconds());
    assertEquals(1, timeLine.getConstituentTimeLines().size());
  }

  public void testSubtractFromStart() {
    ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine((long) 0, (long)
        1);
    ContinuousTimeLine largerInteval = new ContinuousTimeLine((long) 0, (long)
        3);

    // Removing [0,1) trims the start, leaving [1,3) of 2 ms.
    timeLine.add(largerInteval);
    timeLine.subtract(smallerTimeLine);

    assertEquals(2, timeLine.intersect(largerInteval).asMilliseconds());
    assertEquals(1, timeLine.getConstituentTimeLines().size());
  }

  public void testSubtractLargerTimeLine() {
    ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine((long) 1, (long)
        2);
    ContinuousTimeLine largerInteval = new ContinuousTimeLine((long) 0, (long)
        4);

    // A subtracted span covering the only piece removes it entirely, leaving no pieces and 0 ms.
    timeLine.add(smallerTimeLine);
    timeLine.subtract(largerInteval);

    assertEquals(0, timeLine.intersect(largerInteval).asMilliseconds());
    assertEquals(0, timeLine.getConstituentTimeLines().size());
  }

  public void testSubtractFromMiddle() {
    ContinuousTimeLine smallerTimeLine = new ContinuousTimeLine((long) 2, (long)
        3);
    ContinuousTimeLine largerInterval = new ContinuousTimeLine((long) 0, (long)
        4);

    // Removing [2,3) from inside [0,4) splits it into [0,2) and [3,4), 2 + 1 = 3 ms in two pieces.
    timeLine.add(largerInterval);
    timeLine.subtract(smallerTimeLine);

    assertEquals(3, timeLine.intersect(largerInterval).asMilliseconds());
    assertEquals(2, timeLine.getConstituentTimeLines().size());
  }

  public void testLogicalAnd() {

    TimeLine otherTimeLine = new TimeLine();
    otherTimeLine.add(new ContinuousTimeLine(0L, 2L));
    otherTimeLine.add(new ContinuousTimeLine(4L, 6L));
    otherTimeLine.add(new ContinuousTimeLine(8L, 10L));

    // Overlaps are [1,3)∩[0,2) = [1,2) and [9,11)∩[8,10) = [9,10), 1 ms each; [4,6) meets nothing,
    // so the total is 2 ms.
    timeLine.add(new ContinuousTimeLine(1L, 3L));
    timeLine.add(new ContinuousTimeLine(9L, 11L));

    TimeLine result = timeLine.logicalAnd(otherTimeLine);
    assertEquals(2L, result.getDuration().asMilliseconds());
  }

  public void testGetStartAndEnd() {
    timeLine.add(new ContinuousTimeLine(0L, 1L));
    timeLine.add(new ContinuousTimeLine(2L, 3L));
    // Start comes from the earliest piece and end from the latest, ignoring the gap between.
    assertEquals(Long.valueOf(0L), timeLine.getStart());
    assertEquals(Long.valueOf(3L), timeLine.getEnd());
  }

  public void testConsolidateEmptyTimeLine() {
    // Consolidating an empty time line must not fail and leaves it empty.
    timeLine.consolidate();
    assertEquals(0, timeLine.getConstituentTimeLines().size());
  }

  public void testConsolidateSingleTimeLine() {
    timeLine.add(new ContinuousTimeLine(0L, 1L));
    timeLine.consolidate();
    assertEquals(1, timeLine.getConstituentTimeLines().size());
    assertEquals(Long.valueOf(0L), timeLine.getStart());
    assertEquals(Long.valueOf(1L), timeLine.getEnd());
  }

  public void testConsolidateThreeSeparateLines() {
    // Gaps of 1 ms between pieces keep all three separate after consolidate.
    timeLine.add(new ContinuousTimeLine(0L, 1L));
    timeLine.add(new ContinuousTimeLine(2L, 3L));
    timeLine.add(new ContinuousTimeLine(4L, 5L));

    timeLine.consolidate();
    assertEquals(Long.valueOf(0L), timeLine.getStart());
    assertEquals(Long.valueOf(5L), timeLine.getEnd());
    assertEquals(3, timeLine.getConstituentTimeLines().size());
  }

  public void testConsolidateTwoTimeLines() {
    // [0,1) and [1,2) only touch, yet consolidate must join them into one piece [0,2).
    timeLine.add(new ContinuousTimeLine(0L, 1L));
    timeLine.add(new ContinuousTimeLine(1L, 2L));

    timeLine.consolidate();
    assertEquals(Long.valueOf(0L), timeLine.getStart());
    assertEquals(Long.valueOf(2L), timeLine.getEnd());
    assertEquals(1, timeLine.getConstituentTimeLines().size());
  }

  public void testConsolidateThreeTimeLines() {
    timeLine.add(new ContinuousTimeLine(0L, 1L));
    timeLine.add(new ContinuousTimeLine(1L, 2L));
    timeLine.add(new ContinuousTimeLine(2L, 3L));

    timeLine.consolidate();
    assertEquals(Long.valueOf(0L), timeLine.getStart());
    assertEquals(Long.valueOf(3L), timeLine.getEnd());
    assertEquals(1, timeLine.getConstituentTimeLines().size());
  }

  public void testConsolidateMultipleRunsOfTimeLines() {
    // Two runs, 2 to 4 and 5 to 7, are split by the gap [4,5), so consolidate leaves two pieces.
    timeLine.add(new ContinuousTimeLine(2L, 3L));
    timeLine.add(new ContinuousTimeLine(3L, 4L));
    timeLine.add(new ContinuousTimeLine(5L, 6L));
    timeLine.add(new ContinuousTimeLine(6L, 7L));

    timeLine.consolidate();
    assertEquals(Long.valueOf(2L), timeLine.getStart());
    assertEquals(Long.valueOf(7L), timeLine.getEnd());
    assertEquals(2, timeLine.getConstituentTimeLines().size());
  }

  public void testSort() {
    ContinuousTimeLine second = new ContinuousTimeLine(1L, 2L);
    // Pieces added out of order must come back ordered by start; equality compares bounds by
    // value.
    timeLine.add(second);
    ContinuousTimeLine first = new ContinuousTimeLine(0L, 1L);
    timeLine.add(first);
    List<ContinuousTimeLine> timeLines =
        timeLine.getConstituentTimeLines();
    assertEquals(first, timeLines.get(0));
    assertEquals(second, timeLines.get(1));
  }

}
