/*
 * A span of time with a state of available, outage or unknown, plus the state of the span that
 * follows it. nextState stays Unknown until setNextState copies the following duration's type. The
 * next* checks test against that stored state. getStart and getEnd wrap the timeline's start and
 * end values in new Date objects on each call.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.Date;

public class SimpleDuration {

    private final TimeLine range;
    private final SimpleDurationType currentType;
    private SimpleDurationType nextState;

    public static enum SimpleDurationType {

        Available, Outage, Unknown;
    }

    public SimpleDuration(SimpleDurationType type, TimeLine range) {
        nextState = SimpleDurationType.Unknown;
        currentType = type;
        this.range = range;
    }

    /**
     * Length of the span in minutes, as a fraction, taken from the timeline's duration.
     */
    public double getDurationAsMinutesAsDouble() {
        return range.getDuration().asMinutesAsDouble();
    }

    public boolean isAvailable() {
        return SimpleDurationType.Available == currentType;
    }

    public boolean isOutage() {
        return SimpleDurationType.Outage == currentType;
    }

    public TimeLine getTimeLine() {
        return range;
    }

    public Date getStart() {
        return new Date(range.getStart());
    }

    public Date getEnd() {
        return new Date(range.getEnd());
    }

    /**
     * Stores only the following duration's type, not a reference to the duration itself.
     */
    public void setNextState(SimpleDuration nextDuration) {
        nextState = nextDuration.currentType;
    }

    /**
     * Sets the next state directly, without needing a following SimpleDuration.
     */
    public void setNextStateForTesting(SimpleDurationType type) {
        nextState = type;
    }

    public boolean nextIsAvailable() {
        return nextState == SimpleDurationType.Available;
    }

    public boolean nextIsOutage() {
        return nextState == SimpleDurationType.Outage;
    }

    public boolean nextIsUnknown() {
        return nextState == SimpleDurationType.Unknown;
    }
}
