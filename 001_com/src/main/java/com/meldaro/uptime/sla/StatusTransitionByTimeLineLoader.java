/*
 * Loads an instance's status transitions between a TimeLine's start and end. If that range has
 * none and does not start in the future, it adds one synthetic transition built from the last
 * state before the range, so the range still carries a state. start, end and now are overwritten
 * at the top of each public call and are read by the private helpers.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatusTransitionByTimeLineLoader {
    private Long now;
    private Long start;
    private Long end;

    public List<StatusTransition> loadTransitionsInRange(Long instanceId, TimeLine timeLine) {
        start = timeLine.getStart();
        end = timeLine.getEnd();
        now = new Date().getTime();
        List<StatusTransition> transitions = loadTransitionsInRange(instanceId, start, end);
        if (transitions.isEmpty() && isNotEntirelyInTheFuture()) {
            dummyUpTransitionsBasedOnThePast(instanceId, transitions);
        }
        return transitions;
    }

    private boolean isNotEntirelyInTheFuture() {
        // A null start passes this check, but the lookup that follows then finds nothing, because
        // the range query needs both bounds.
        return start == null || start <= now;
    }

    private void dummyUpTransitionsBasedOnThePast(Long instanceId, List<StatusTransition> transitions) {
        // Looks back from time zero to start; rows come back ordered by sample time, so the last
        // one is the latest state before the range.
        List<StatusTransition> priorTransitions = loadTransitionsInRange(instanceId, 0L, start);
        if (!priorTransitions.isEmpty()) {
            StatusTransition lastTransition = priorTransitions.get(priorTransitions.size() - 1);
            String stateString = lastTransition.getToStateString();
            // If the range reaches past now, the transition sits at now and goes from the past
            // state to OK, so only the elapsed part takes the past state. Otherwise it sits at
            // start with both states set to the past state, which applies that state to the whole
            // range.
            if (isIncludingFutureTime()) {
                transitions.add(createDummyTransition(new Date(now), stateString, "OK"));
            } else {
                transitions.add(createDummyTransition(new Date(start), stateString, stateString));
            }
        }
    }

    private boolean isIncludingFutureTime() {
        return end == null || now < end;
    }

    private StatusTransition createDummyTransition(Date date, String fromStateString, String toStateString) {
        StatusTransition dummyTransition = new StatusTransition();
        dummyTransition.setTime(date);
        dummyTransition.setFromStateString(fromStateString);
        dummyTransition.setToStateString(toStateString);
        return dummyTransition;
    }

    private List<StatusTransition> loadTransitionsInRange(Long instanceId, Long start, Long end) {
        List<StatusTransition> transitions = new ArrayList<StatusTransition>();
        if (start != null && end != null) {
            StatusTranstionsByErdcInstanceIdLoader loader = new StatusTranstionsByErdcInstanceIdLoader();
            loader.setInstanceId(instanceId);
            loader.setStartTime(getDateFromLong(start));
            loader.setEndTime(getDateFromLong(end));
            transitions = loader.execute();
        }
        return transitions;
    }

    private Date getDateFromLong(Long timeInMillis) {
        return new Date(timeInMillis);
    }
}
