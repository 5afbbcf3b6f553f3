/*
 * Turns a list of status transitions into back-to-back outage and available durations that cover a
 * framing time line from start to end. convert walks the transitions in list order and takes that
 * as time order. Transitions at or before the frame start only set the opening state, and the
 * first one after the frame end supplies the closing state. In-frame transitions close a duration
 * only when they cross the outage boundary. Each new duration is linked to the one before through
 * previousDuration, which convert resets so that separate calls do not link to each other.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleDurationConverter {
    private final TimeLine framing;
    private SimpleDuration previousDuration = null;

    public SimpleDurationConverter(TimeLine framing) {
        this.framing = framing;
    }

    public List<SimpleDuration> convert(List<StatusTransition> transitions) {
        this.previousDuration = null;
        List<SimpleDuration> result = new ArrayList<SimpleDuration>();
        ErdcSavedState previousState = ErdcSavedState.UNKNOWN;
        if (!transitions.isEmpty()) {
            previousState = transitions.get(0).getFromState();
        }

        Long prevStartTime = getFirstTransitionTime(transitions);

        for (StatusTransition statusTransition : transitions) {
            ErdcSavedState currentState = statusTransition.getToState();

            if (isBeforeFrame(statusTransition)) {
                previousState = currentState;
                continue;
            }

            if (isAfterFrame(statusTransition)) {
                // The from-state of the first later transition is the state in force at the frame
                // end, so the last duration takes that type.
                previousState = statusTransition.getFromState();
                break;
            }

            // Only moves into or out of outage split a duration; for example OK to WARN to MAINT
            // stays one available period.
            if (stateChanged(previousState, currentState)) {
                Date currentTime = statusTransition.getTime();

                //Make a duration ended by current transition
                SimpleDuration currentDuration = createDuration(previousState, prevStartTime, currentTime.getTime());
                result.add(currentDuration);

                //Update the start time for the next duration
                prevStartTime = currentTime.getTime();
                previousState = currentState;

                updatePreviousDuration(currentDuration);
            }
        }

        // The closing duration always runs to the frame end and keeps Unknown as its next state.
        // Example: frame [100,200] with OK to CRIT at 150 yields Available [100,150] linked to
        // Outage [150,200].
        SimpleDuration duration = createDuration(previousState, prevStartTime, this.framing.getEnd());
        result.add(duration);
        updatePreviousDuration(duration);
        return result;
    }

    /**
     * Looks among the leading transitions for the first-state-ever marker, stopping after the
     * first one whose time is later than the first transition's. If the marker is found, the start
     * is its time but not before the frame start, so creation at 120 in frame [100,200] gives 120.
     * Otherwise, or on an empty list, the frame start is used.
     */
    private Long getFirstTransitionTime(List<StatusTransition> transitions) {
        if (transitions.isEmpty())
            return this.framing.getStart();

        Long startTime = transitions.get(0).getTime().getTime();
        for (StatusTransition transition : transitions) {
            if (isFirstTransitionEver(transition)) {
                return Math.max(transition.getTime().getTime(), this.framing.getStart());
            }
            if (transition.getTime().getTime() > startTime)
                break;
        }
        return this.framing.getStart();
    }

    private boolean isFirstTransitionEver(StatusTransition transition) {
        return transition.getFromState().equals(ErdcSavedState.UNKNOWN) && transition.getToState().equals(ErdcSavedState.UNKNOWN_PENDING);
    }

    private void updatePreviousDuration(SimpleDuration currentDuration) {
        if (this.previousDuration != null) {
            this.previousDuration.setNextState(currentDuration);
        }
        this.previousDuration = currentDuration;
    }

    private boolean isAfterFrame(StatusTransition statusTransition) {
        long frameEnd = framing.getEnd();
        long current = statusTransition.getTime().getTime();
        return current > frameEnd;
    }

    private boolean isBeforeFrame(StatusTransition statusTransition) {
        long frameStart = framing.getStart();
        long current = statusTransition.getTime().getTime();
        // A transition exactly at the frame start counts as before the frame, so it sets the
        // opening state instead of making a zero-length duration.
        return current <= frameStart;
    }

    private SimpleDuration createDuration(ErdcSavedState currentState, Long prevStartTime, Long end) {
        TimeLine range = new TimeLine(prevStartTime, end);

        SimpleDuration.SimpleDurationType type = SimpleDuration.SimpleDurationType.Available;
        if (isOutage(currentState)) {
            type = SimpleDuration.SimpleDurationType.Outage;
        }

        SimpleDuration duration = new SimpleDuration(type, range);
        return duration;
    }

    private boolean isOutage(ErdcSavedState currentState) {
        // Critical states on retry are not outages, and every non-outage state, unknown included,
        // becomes Available.
        return currentState.isCrit() && !currentState.isRetry();
    }

    private boolean stateChanged(ErdcSavedState previousState, ErdcSavedState currentState) {
        return isGoingIntoOutage(previousState, currentState) || isComingOutOfOutage(previousState, currentState);
    }

    private boolean isComingOutOfOutage(ErdcSavedState previousState, ErdcSavedState currentState) {
        return isOutage(previousState) && !isOutage(currentState);
    }

    private boolean isGoingIntoOutage(ErdcSavedState previousState, ErdcSavedState currentState) {
        return !isOutage(previousState) && isOutage(currentState);
    }
}
