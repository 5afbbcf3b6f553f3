package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.sla.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A {@link TimeLine} is a set of {@link ContinuousTimeLine}s. When add
 * {@link ContinuousTimeLine}s, the relationship between them are preserved. ie; If
 * two {@link ContinuousTimeLine}s are added that overlap then the merged
 * {@link ContinuousTimeLine} are created and stored internally.
 * 
 */
public class TimeLine {
    /**
     * Kept free of overlaps by add, but not kept sorted; order is only imposed when the list is
     * read through getConstituentTimeLines.
     */
    private List<ContinuousTimeLine> constituentTimeLines = new ArrayList<ContinuousTimeLine>();
    
    /**
     * Create a TimeTimeLine with no {@link ContinuousTimeLine}s
     */ 
    public TimeLine() {
    }
    
    /**
     * Create a {@link TimeLine} containing just the given {@link ContinuousTimeLine}
     * 
     * @param timeLine
     */
    public TimeLine(ContinuousTimeLine timeLine) {
        constituentTimeLines.add(timeLine);
    }
    
    /**
     * Create a TimeLine containing just the @{link ContinuousTimeLine} defined by the
     * given start and end times.
     * 
     * @param start the start of the TimeTimeLine
     * @param end the end of the TimeTimeLine
     */
    public TimeLine(long start, long end) {
        this(new ContinuousTimeLine(start, end));
    }

    /**
     * Add a {@link ContinuousTimeLine} to this {@link TimeLine}.
     * Joins, de-duplicates, etc, as input allows.
     * 
     * @param interval @{link ContinuousTimeLine} to be added
     */
    public void add(ContinuousTimeLine interval) {
        // Skipping covered intervals keeps the list unchanged, so adding a sub-interval never
        // splits or duplicates what is stored.
        if (interval == null || isAlreadyCovered(interval))
            return;
        
        List<ContinuousTimeLine> newTimeLines = new ArrayList<ContinuousTimeLine>();

        Long tlstart = interval.getStart();
        Long tlend = interval.getEnd();
        // Every stored interval touching the new one is swallowed into one widened span; e.g.
        // holding [0,2] and adding [1,3] leaves the single span [0,3].
        for (ContinuousTimeLine existing: constituentTimeLines) {
            if (existing.intersects(tlstart, tlend)) {
                if (existing.getEnd() > tlend)
                    tlend = existing.getEnd();
                if (existing.getStart() < tlstart)
                    tlstart = existing.getStart();
            } else {
                newTimeLines.add(existing);
            }
        }
        // The merged span goes in last, so the list order no longer follows start time.
        newTimeLines.add(new ContinuousTimeLine(tlstart, tlend));

        constituentTimeLines = newTimeLines;
    }
    
    private boolean isAlreadyCovered(ContinuousTimeLine timeLine) {
        Duration intersect = intersect(timeLine);
        // Covered exactly when the overlap equals the interval's own length; a zero-length
        // interval is always counted as covered.
        return timeLine.getDuration().asMilliseconds() == intersect.asMilliseconds();
    }

    /**
     * Get the intersection of a {@link ContinuousTimeLine}, and the union of all the
     * contained ContinuousTimeLines.
     * 
     * @param timeLine
     *            the ContinuousTimeLine for comparison
     * @return the duration that is in both the {@link ContinuousTimeLine} and
     *         this TimeTimeLine
     */
    public Duration intersect(ContinuousTimeLine timeLine) {
        // Builds a throwaway one-interval line, so cost grows with the number of stored intervals.
        return logicalAnd(new TimeLine(timeLine)).getDuration();
    }

    /**
     * Expose the constituent {@link ContinuousTimeLine}s, for use in display etc.
     * Returns the {@link ContinuousTimeLine}s in this TimeLine sorted by the start
     * times of each {@link ContinuousTimeLine}
     * 
     * @return a List of all the {@link ContinuousTimeLine}s in this TimeTimeLine
     */
    public List<ContinuousTimeLine> getConstituentTimeLines() {
        // Sorts the stored list in place and returns that same list, so callers edit this
        // timeline's contents through it.
        return sort(constituentTimeLines);
    }
    
    private List<ContinuousTimeLine> sort(List<ContinuousTimeLine> constituentTimeLines) {
        Collections.sort(constituentTimeLines, new ContinuousTimeLineComparator());
        return constituentTimeLines;
    }

    /**
     * Provides the ability to remove the section covered by the given
     * {@link ContinuousTimeLine}.
     * 
     * @param interval the ContinuousTimeLine to take from from the TimeLine
     */
    public void subtract(ContinuousTimeLine interval) {
        List<ContinuousTimeLine> markedForDeath = new ArrayList<ContinuousTimeLine>();
        List<ContinuousTimeLine> toBeAdded = new ArrayList<ContinuousTimeLine>();

        for (ContinuousTimeLine existing: constituentTimeLines) {
            // Intervals with no overlap are left untouched; overlapping ones are replaced by up to
            // two remnants.
            if (!existing.intersect(interval).isEmpty()) {
                Long existingStart = existing.getStart();
                Long subtractStart = interval.getStart();
                Long subtractEnd = interval.getEnd();
                Long existingEnd = existing.getEnd();
                markedForDeath.add(existing);

                ContinuousTimeLine startInterval = new ContinuousTimeLine(existingStart, subtractStart);
                ContinuousTimeLine endInterval = new ContinuousTimeLine(subtractEnd, existingEnd);

                // Cutting [0,4] by [2,3] leaves [0,2] and [3,4]; when the cut reaches past either
                // end, that side yields nothing.
                if (subtractStart > existingStart) {
                    if (subtractEnd < existingEnd) {
                        toBeAdded.add(startInterval);
                        toBeAdded.add(endInterval);
                    } else {
                        toBeAdded.add(startInterval);
                    }
                } else {
                    toBeAdded.add(endInterval);
                }
            }
        }
        
        // Removals and additions wait until the loop ends because changing the list during
        // iteration would throw.
        for (ContinuousTimeLine target: markedForDeath) {
            constituentTimeLines.remove(target);
        }

        for (ContinuousTimeLine addition: toBeAdded) {
            // Remnants of zero length, such as [0,0] when the cut starts exactly at the existing
            // start, are dropped.
            if (!addition.getDuration().isEmpty())
                constituentTimeLines.add(addition);
        }
    }

    /**
     * Adds a list of {@link ContinuousTimeLine}s calling this.add on each element in
     * the list.
     * 
     * @param timeLines List of {@link ContinuousTimeLine}s
     */
    public void addAll(List<ContinuousTimeLine> timeLines) {
        for (ContinuousTimeLine timeLine: timeLines)
            add(timeLine);
    }

    /**
     * The total duration of this TimeTimeLine.
     * 
     * @return the total duration of this TimeTimeLine
     */
    public Duration getDuration() {
        Duration result = new Duration(0L);
        for (ContinuousTimeLine timeLine: constituentTimeLines) {
            result = result.add(timeLine.getDuration());
        }
        return result;
    }

    /**
     * Allows the ability to subtract a TimeLine from this TimeLine object.
     * 
     * @param timeLine time line to subtract
     */
    public void subtract(TimeLine timeLine) {
        // Each piece is removed in turn, so one subtracted line may split a stored interval into
        // several.
        for (ContinuousTimeLine constituentTimeLine: timeLine.getConstituentTimeLines()) {
            subtract(constituentTimeLine);
        }
    }
    
    /**
     * Allows the ability to add the given {@link TimeLine} to this TimeLine.
     * 
     * @param timeLine the TimeLine to add
     */
    public void add(TimeLine timeLine) {
        for (ContinuousTimeLine constituentTimeLine: timeLine.getConstituentTimeLines()) {
            add(constituentTimeLine);
        }
    }

    /**
     * Logical AND the given {@link TimeLine} with this.
     * 
     * @param otherTimeLine TimeLine to AND with this
     * @return a logical AND between two TimeLines
     */
    public TimeLine logicalAnd(TimeLine otherTimeLine) {
        TimeLine result = new TimeLine();
        if (otherTimeLine != null) {
            // Pairs every interval with every other, so the cost is the product of both counts; a
            // null argument yields an empty line.
            for (ContinuousTimeLine interval1: constituentTimeLines) {
                List<ContinuousTimeLine> otherSubIntervals = otherTimeLine.constituentTimeLines;
                for (ContinuousTimeLine interval2: otherSubIntervals) {
                    // Empty overlaps are dropped by add because they count as already covered.
                    result.add(interval1.logicalAnd(interval2));
                }
            }
        }

        return result;
    }

    /**
     * Get the earliest start time of the contained {@link ContinuousTimeLine ContinuousTimeLines} 
     * 
     * @return Long representing the start time of the earliest {@link ContinuousTimeLine}
     */
    public Long getStart() {
        // Returns null on an empty timeline rather than a sentinel value.
        Long result = null;
        for (ContinuousTimeLine timeLine: constituentTimeLines) {
            Long timeLineStart = timeLine.getStart();
            if (result == null || timeLineStart < result)
                result = timeLineStart;
        }
        return result;
    }

    /**
     * Get the latest end time of the contained ContinuousTimeLines.
     * 
     * @return Long representing the end time of the latest {@link ContinuousTimeLine}
     */
    public Long getEnd() {
        Long result = null;
        for (ContinuousTimeLine timeLine: constituentTimeLines) {
            Long timeLineEnd = timeLine.getEnd();
            if (result == null || result < timeLineEnd)
                result = timeLineEnd;
        }
        return result;
    }

    /**
     * Build a date from the {@link ContinuousTimeLine#getStart()} time of the earliest
     * ContinuousTimeLine in this TimeTimeLine.
     * 
     * @return the Date represented by the start time of this TimeTimeLine
     */
    public Date getStartDate() {
        return createDate(getStart());
    }

    /**
     * Build a date from the {@link ContinuousTimeLine#getEnd()} time of the latest
     * ContinuousTimeLine in this TimeTimeLine.
     * 
     * @return the Date represented by the end time of this TimeTimeLine
     */
    public Date getEndDate() {
        return createDate(getEnd());
    }

    private Date createDate(Long timeInMilliseconds) {
        // Mirrors getStart and getEnd, which give null when there are no intervals.
        if (timeInMilliseconds == null)
            return null;
        else
            return new Date(timeInMilliseconds);
    }

    /**
     * The complement of the given {@link TimeLine} as determined by the Universe.
     * 
     * @param universe The {@link TimeLine} to represent the Universe.
     * @return The complement of this within the Universe.
     */
    public TimeLine complement(TimeLine universe) {
        TimeLine result = new TimeLine();
        // Starts from a copy of the universe so neither the universe nor this timeline is
        // modified.
        result.add(universe);
        result.subtract(this);
        return result;
    }

    /**
     * Consolidates {@link ContinuousTimeLine}s to reduce the number of
     * {@link ContinuousTimeLine}s in this TimeLine.
     *
     * eg: 
     * 
     * Given:
     * |---|-------|  |---|
     * 
     * results:
     * 
     * |-----------|  |---|
     * 
     * All {@link ContinuousTimeLine}s must start and end exactly on each other.
     */
    public void consolidate() {
        // Works on the sorted stored list itself, so joins found here change this timeline
        // directly.
        List<ContinuousTimeLine> constituentTimeLines = getConstituentTimeLines();
        ContinuousTimeLine previous = null;
        for (int i = 0; i < constituentTimeLines.size(); i++) {
            ContinuousTimeLine current = constituentTimeLines.get(i);
            if (backToBack(previous, current)) {
                // Steps back to the previous index so the pair at i-1 and i is replaced by one
                // combined interval, and the loop resumes after it.
                i--;
                constituentTimeLines.remove(i);
                constituentTimeLines.remove(i);
                // Touching ends join only on exact equality; e.g. [0,1],[1,2],[2,3] collapses to
                // [0,3].
                constituentTimeLines.add(i, combine(previous, current));
                previous = constituentTimeLines.get(i);
            } else {
                previous = current;
            }
        }
    }
    private ContinuousTimeLine combine(ContinuousTimeLine previous, ContinuousTimeLine current) {
        return new ContinuousTimeLine(previous.getStart(), current.getEnd());
    }
    private boolean backToBack(ContinuousTimeLine previous, ContinuousTimeLine current) {
        return previous != null && current != null && previous.getEnd().equals(current.getStart());
    }
}
