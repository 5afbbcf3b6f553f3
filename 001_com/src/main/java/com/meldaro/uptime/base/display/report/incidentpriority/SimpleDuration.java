/*
 * Holds one stretch of time with its status (available, outage or unknown), plus the status of the
 * stretch that follows it, so a report can tell what each period led into. The converter builds
 * these in order and links each one to its successor through setNextState. The last of a chain
 * keeps Unknown as its next state.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.Date;

public class SimpleDuration {
    public enum SimpleDurationType {
        Available,
        Outage,
        Unknown
    }

    private Long instanceId;
    private TimeLine range;
    private SimpleDurationType currentType;
    /**
     * Stays Unknown until a successor is linked, which is how the final duration of a converted
     * list is recognised.
     */
    private SimpleDurationType nextState = SimpleDurationType.Unknown;

    public SimpleDuration(SimpleDurationType type, TimeLine range) {
        this.currentType = type;
        this.range = range;
    }

    public double getDurationAsMinutesAsDouble() {
        return this.range.getDuration().asMinutesAsDouble();
    }

    public boolean isAvailable() {
        return SimpleDurationType.Available == this.currentType;
    }

    public boolean isOutage() {
        return SimpleDurationType.Outage == this.currentType;
    }

    public TimeLine getTimeLine() {
        return this.range;
    }

    /**
     * Start and end are epoch milliseconds from the time line, wrapped in a new Date on each call.
     */
    public Date getStart() {
        return new Date(this.range.getStart());
    }

    public Date getEnd() {
        return new Date(this.range.getEnd());
    }

    public Long getInstanceId() {
        return this.instanceId;
    }

    /**
     * Copies only the successor's type; no reference to the successor is kept.
     */
    public void setNextState(SimpleDuration nextDuration) {
        this.nextState = nextDuration.currentType;
    }

    public void setNextStateForTesting(SimpleDurationType type) {
        this.nextState = type;
    }

    public boolean nextIsAvailable() {
        return this.nextState == SimpleDurationType.Available;
    }

    public boolean nextIsOutage() {
        return this.nextState == SimpleDurationType.Outage;
    }

    public boolean nextIsUnknown() {
        return this.nextState == SimpleDurationType.Unknown;
    }
}
