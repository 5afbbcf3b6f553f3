/*
 * Produces the status transitions of one instance for a trend chart, from the start of a relative
 * date range up to now. getTransitions turns the relative option into a start date, loads the
 * saved transitions from that date, and then frames the list. A synthetic first entry is added at
 * the start and a synthetic last entry at the current time when the saved transitions do not
 * already reach those edges. Each synthetic state comes from the adjacent saved transition,
 * otherwise from the state held before the bound, otherwise "UNKNOWN". Both fields set through the
 * setters are read by getTransitions.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.servavail.PreviousStateLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.StatusTransitionListByInstanceIdLoader;

import java.util.Date;
import java.util.List;

public class TrendChartTransitionsLoader {

    private Long instanceId;
    private String relativeDate;

    public List<StatusTransition> getTransitions() {
        Date relativeStartDate = getRelativeStartDate(this.relativeDate);

        List<StatusTransition> transitions = getSavedTransitions(relativeStartDate);
        // The current time is captured once, so the upper-bound check and the transition it
        // creates use the same instant.
        Date current = new Date();
        addFramingTransitions(transitions, relativeStartDate, current);

        return transitions;
    }

    private List<StatusTransition> getSavedTransitions(Date lowerBound) {
        StatusTransitionListByInstanceIdLoader trendsLoader = new StatusTransitionListByInstanceIdLoader();
        trendsLoader.setInstanceId(this.instanceId);
        trendsLoader.setStart(lowerBound);
        return (List<StatusTransition>) trendsLoader.execute();
    }

    /**
     * Treats element 0 as the earliest transition and the last element as the latest, so the list
     * is expected in time order.
     */
    private void addFramingTransitions(List<StatusTransition> transitions, Date relativeStartDate, Date current) {

        Date firstTransitionTime = null;
        Date lastTransitionTime = null;
        StatusTransition firstTransition = null;
        StatusTransition lastTransition = null;
        // When the list is empty, both times stay null, which makes both checks true, so a lower
        // and an upper bound are always added.
        if (!transitions.isEmpty()) {
            firstTransition = transitions.get(0);
            lastTransition = transitions.get(transitions.size() - 1);
            firstTransitionTime = firstTransition.getTime();
            lastTransitionTime = lastTransition.getTime();
        }

        if (shouldAddLowerBound(relativeStartDate, firstTransitionTime)) {
            StatusTransition newLowerBound = getLowerBound(relativeStartDate, firstTransition);
            // The lower bound is inserted at index 0 to keep the list in chronological order.
            transitions.add(0, newLowerBound);
        }

        if (shouldAddUpperBound(current, lastTransitionTime)) {
            StatusTransition newUpperBound = getUpperBound(current, lastTransition);
            transitions.add(newUpperBound);
        }

    }

    private StatusTransition getUpperBound(Date current, StatusTransition lastTransition) {
        String toState = null;
        if (lastTransition != null) {
            // The upper bound carries the state reached by the last saved change, because that
            // state still holds at the current time.
            toState = lastTransition.getToStateString();
        }
        return createUpperBound(current, toState);
    }

    private StatusTransition getLowerBound(Date relativeStartDate, StatusTransition firstTransition) {
        String earliestFromState = null;
        if (firstTransition != null) {
            // The lower bound takes the from-state of the first saved change, which is the state
            // in force at the range start.
            earliestFromState = firstTransition.getFromStateString();
        }
        return createLowerBound(relativeStartDate, earliestFromState);
    }

    /**
     * Returns null when no relative option is set; createLowerBound then falls back to the
     * instance's last state change date.
     */
    private Date getRelativeStartDate(String relativeDate) {
        Date result = null;
        if (relativeDate != null) {
            DateSelector dateSelector = new DateSelector();
            dateSelector.setRangeType("relative");
            dateSelector.setRelativeOption(relativeDate);
            dateSelector.process();
            result = dateSelector.getStart().getTime();
        }
        return result;
    }

    /**
     * Looks up the state held before upperBound; it is protected so tests can replace the lookup.
     */
    protected String getPreviousState(Date upperBound) {
        PreviousStateLoader prevLoader = new PreviousStateLoader();
        prevLoader.setInstanceId(this.instanceId);
        prevLoader.setTimeUpperBound(upperBound);
        return prevLoader.execute();
    }

    private StatusTransition createTransition(Date date, String toStateString) {
        // A missing state becomes "UNKNOWN"; only the to-state and the time are set on the new
        // transition.
        if (toStateString == null) {
            toStateString = "UNKNOWN";
        }
        StatusTransition newTransition = new StatusTransition();
        ErdcSavedState toState = ErdcSavedState.forState(toStateString);
        newTransition.setToState(toState);
        newTransition.setTime(date);
        return newTransition;
    }

    /**
     * A bound is added only when now is strictly after the latest transition: with latest 2, a
     * current time of 3 gives true and 2 gives false; with no transitions, the result is true.
     */
    public boolean shouldAddUpperBound(Date current, Date latestTime) {
        if (latestTime == null) {
            return true;
        }
        return current.after(latestTime);
    }

    public boolean shouldAddLowerBound(Date givenLowerBound, Date firstTransitionTime) {
        if (firstTransitionTime == null) {
            //there are no saved transitions
            return true;
        }
        // With no range start, the earliest saved transition already serves as the left edge.
        if (givenLowerBound == null) {
            // first transition will be used instead
            return false;
        }
        return givenLowerBound.before(firstTransitionTime);
    }

    public StatusTransition createUpperBound(Date current, String toState) {
        if (toState == null) {
            // When there is no last transition, the state is looked up as of the current time and
            // may still end up as "UNKNOWN".
            toState = getPreviousState(current);
        }
        return createTransition(current, toState);
    }

    public StatusTransition createLowerBound(Date givenLowerBound, String earliestFromState) {
        if (givenLowerBound == null) {
            // A null start is replaced by the instance's last state change date, which is itself
            // null when no current status is found.
            givenLowerBound = getCreateDate(this.instanceId);
        }
        if (earliestFromState == null) {
            earliestFromState = getPreviousState(givenLowerBound);
        }
        return createTransition(givenLowerBound, earliestFromState);
    }

    /**
     * Returns the last state change date from the instance's current status record, or null when
     * no record is loaded.
     */
    protected Date getCreateDate(Long instanceId) {
        ErdcCurrentStatusByInstanceIdLoader currentStatusLoader = new ErdcCurrentStatusByInstanceIdLoader();
        currentStatusLoader.setErdcInstanceId(instanceId);
        ErdcCurrentStatus currentStatus = currentStatusLoader.load();
        if (currentStatus != null) {
            return currentStatus.getLastStateChangeDate();
        }
        return null;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setRelativeDate(String relativeDate) {
        this.relativeDate = relativeDate;
    }
}
