/*
 * Represents one span of time as a start and end in epoch milliseconds and combines spans
 * pairwise. Spans are treated as half-open, so spans that only touch do not overlap. logicalAnd
 * builds the overlap span, intersect and getDuration turn spans into a Duration, and logicalOr
 * hands both spans to a TimeLine to union.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.sla.time.Duration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContinuousTimeLine {

  private final DateFormat format =
                  new SimpleDateFormat("EEE MMM d HH:mm:ss:SSS z yyyy");

  private final Long start;
  private final Long end;

  public ContinuousTimeLine(Long start, Long end) {
    this.start = start;
    this.end = end;
  }

  public Long getEnd() {
    return end;
  }

  public Long getStart() {
    return start;
  }

  /**
   * Returns a zero Duration rather than null when the spans do not overlap, so callers can sum
   * results directly.
   */
  public Duration intersect(ContinuousTimeLine otherTimeLine) {
    ContinuousTimeLine result = logicalAnd(otherTimeLine);
    if (result == null) {
      return new Duration(0L);
    }
    return result.getDuration();
  }

  /**
   * Strict comparisons make touching spans miss: [0,2) against [2,4) gives 2 < 4 but not 2 < 2, so
   * false.
   */
  public boolean intersects(long tlstart, long tlend) {
    return start < tlend && tlstart < end;
  }

  public ContinuousTimeLine logicalAnd(
      ContinuousTimeLine otherTimeLine
  ) {

    // Overlap runs from the later start to the earlier end; for [0,2) and [1,3) that is maxStart 1
    // and minEnd 2, giving [1,2).
    long maxStart = Math.max(otherTimeLine.start, start);
    long minEnd = Math.min(otherTimeLine.end, end);

    // An empty or inverted overlap, including spans that merely touch, yields null instead of a
    // zero-length span.
    if (minEnd <= maxStart) {
      return null;
    }
    return new ContinuousTimeLine(maxStart, minEnd);
  }

  public Duration getDuration() {
    return new Duration(end - start);
  }

  @Override
  public String toString() {
    return "From " + formatDate(start) + " to " + formatDate(end);
  }

  private String formatDate(Long timeInMillis) {
    if (timeInMillis == null) {
      return "?";
    }
    return format.format(new Date(timeInMillis));
  }

  /**
   * Builds a new TimeLine holding both spans, leaving any merging of overlaps to TimeLine.add.
   */
  public TimeLine logicalOr(ContinuousTimeLine timeLine) {
    TimeLine newInterval = new TimeLine();
    newInterval.add(this);
    newInterval.add(timeLine);
    return newInterval;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ContinuousTimeLine)) {
      return false;
    }
    ContinuousTimeLine tl = (ContinuousTimeLine) obj;
    return start.equals(tl.start) && end.equals(tl.end);
  }

  @Override
  public int hashCode() {
    return start.hashCode() + 41 * end.hashCode();
  }

}
