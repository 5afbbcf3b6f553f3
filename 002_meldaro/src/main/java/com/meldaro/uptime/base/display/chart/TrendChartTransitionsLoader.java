/*
 * Builds the time-ordered list of status transitions that a trend chart draws for one instance,
 * framed so the bars cover the whole visible range. getTransitions loads the saved transitions,
 * limited to the selected dates when a DateSelector is given. It then may insert a lower-bound
 * transition at the range start and append an upper-bound transition at the current time. When a
 * framing transition has no neighbouring saved transition to take its state from, it asks
 * PreviousStateLoader for the state before that time. The lower bound falls back to the instance's
 * last state change date when no start is known. setInstanceId must be called first, since every
 * loader reads that field.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.report.servavail.PreviousStateLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.StatusTransitionByInstanceIdByTimeListLoader;

import java.util.Date;
import java.util.List;

public class TrendChartTransitionsLoader {

    private Long instanceId;

    /**
     * Framing is applied after loading because it reads the first and last loaded elements.
     * Example: saved changes at 10:00 and 11:00, a start of 09:00 and a range ending now at 12:00
     * give four entries: 09:00 with the first change's from-state, the two saved changes, and
     * 12:00 with the last change's to-state.
     */
    public List<StatusTransition> getTransitions(DateSelector selectedDates) {
        List<StatusTransition> transitions = getSavedTransitionsWithTimeControl(selectedDates);
        addFramingTransitions(transitions, selectedDates);
        return transitions;
    }

    private List<StatusTransition> getSavedTransitionsWithTimeControl(DateSelector selectedDates) {
        StatusTransitionByInstanceIdByTimeListLoader trendsLoader = new StatusTransitionByInstanceIdByTimeListLoader();
        trendsLoader.setInstanceId(this.instanceId);
        // A null selector leaves the loader without a time window.
        if (isTimeControlUsed(selectedDates)) {
            trendsLoader.setTimeControl(selectedDates);
        }
        return (List) trendsLoader.execute();
    }

    private boolean isTimeControlUsed(DateSelector selectedDates) {
        return selectedDates != null;
    }

    /**
     * Index 0 is treated as the earliest transition and the last index as the latest. Both times
     * stay null when nothing was loaded, which the shouldAdd checks read as "no saved
     * transitions".
     */
    private void addFramingTransitions(List<StatusTransition> transitions, DateSelector selectedDates) {
        Date firstTransitionTime = null;
        Date lastTransitionTime = null;
        StatusTransition firstTransition = null;
        StatusTransition lastTransition = null;
        if (!transitions.isEmpty()) {
            firstTransition = transitions.get(0);
            lastTransition = transitions.get(transitions.size() - 1);
            firstTransitionTime = firstTransition.getTime();
            lastTransitionTime = lastTransition.getTime();
        }

        Date startTime = getStartTime(selectedDates);
        // With no saved transitions a lower bound is always added, even when no start time exists,
        // so the chart still gets one bar.
        if (shouldAddLowerBound(startTime, firstTransitionTime)) {
            StatusTransition newLowerBound = getLowerBound(startTime, firstTransition);
            // Inserting at index 0 keeps the list in time order.
            transitions.add(0, newLowerBound);
        }

        Date current = new Date();
        // An upper bound is only added when the range ends now and now is strictly after the last
        // saved change, so the final state is drawn up to the present.
        if (shouldAddUpperBound(current, lastTransitionTime, isTimeRangeEndRightNow(selectedDates))) { // non-fixed, add upper bound to show right now
            StatusTransition newUpperBound = getUpperBound(current, lastTransition);
            transitions.add(newUpperBound);
        }
    }

    private boolean isTimeRangeEndRightNow(DateSelector selectedDates) {
        if (isTimeControlUsed(selectedDates)) {
            return selectedDates.isTimeRangeEndAtRightNow();
        } else { // no time control, default is end at now
            return true;
        }
    }

    private Date getStartTime(DateSelector selectedDates) {
        if (isTimeControlUsed(selectedDates)) {
            return selectedDates.getStart().getTime();
        } else {
            return null;
        }
    }

    /**
     * The upper bound repeats the last change's to-state; a null state is resolved later in
     * createUpperBound.
     */
    private StatusTransition getUpperBound(Date current, StatusTransition lastTransition) {
        String toState = null;
        if (lastTransition != null) {
            toState = lastTransition.getToStateString();
        }
        return createUpperBound(current, toState);
    }

    /**
     * The lower bound uses the first change's from-state, which was the state in effect before
     * that change and so fills the gap from the range start.
     */
    private StatusTransition getLowerBound(Date relativeStartDate, StatusTransition firstTransition) {
        String earliestFromState = null;
        if (firstTransition != null) {
            earliestFromState = firstTransition.getFromStateString();
        }

        return createLowerBound(relativeStartDate, earliestFromState);
    }

    /**
     * Overridable so tests can supply a state without a database lookup.
     */
    protected String getPreviousState(Date upperBound) {
        PreviousStateLoader prevLoader = new PreviousStateLoader();
        prevLoader.setInstanceId(instanceId);
        prevLoader.setTimeUpperBound(upperBound);
        return prevLoader.execute();
    }

    /**
     * Only the to-state and time are set. A null state becomes "UNKNOWN", so a lookup that finds
     * nothing still yields a drawable transition.
     */
    private StatusTransition createTransition(Date date, String toStateString) {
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
     * The flag argument is the "range ends now" result and overrides everything else. Date.after
     * is strict, so a current time equal to the latest change returns false.
     */
    public boolean shouldAddUpperBound(Date current, Date latestTime, boolean shouldAddUpperBound) {
        if (!shouldAddUpperBound) {
            return false;
        }
        if (latestTime == null) {
            return true;
        } else {
            return current.after(latestTime);
        }
    }

    /**
     * A null lower bound with existing transitions returns false, because there is no start to
     * extend back to. Date.before is strict, so a start equal to the first change adds nothing.
     */
    public boolean shouldAddLowerBound(Date givenLowerBound, Date firstTransitionTime) {
        if (firstTransitionTime == null) {// no transition. add bar of prevstate 
            return true;
        } else if (givenLowerBound == null){
            return false;
        } else {
            return  givenLowerBound.before(firstTransitionTime);
        }
    }

    public StatusTransition createUpperBound(Date current, String toState) {
        if (toState == null) {
            toState = getPreviousState(current);
        }
        return createTransition(current, toState);
    }

    /**
     * The start falls back to the instance's last state change date. The state is looked up as of
     * that start when the caller had none.
     */
    public StatusTransition createLowerBound(Date givenLowerBound, String earliestFromState) {
        if (givenLowerBound == null) {
            givenLowerBound = getCreateDate(instanceId);
        }
        if (earliestFromState == null) {
            earliestFromState = getPreviousState(givenLowerBound);
        }
        return createTransition(givenLowerBound, earliestFromState);
    }

    /**
     * Returns null when no current status is found.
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
}
