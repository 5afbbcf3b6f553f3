/*
 * Holds the live status of one monitored instance: its current and previous ErdcSavedState, the
 * latest check output, check and notification times, retry counters, acknowledgement data and an
 * ordered history of StatusTransition records. transitionToState is the central mutator. It rolls
 * current into previous, and on a change of major state it restarts the state-change clock and
 * clears acknowledgement and notification suppression; it then appends a transition. The string
 * state accessors and Date time accessors map the object to and from columns. The Calendar getters
 * hand out the live Calendar objects, so a caller that changes one changes this status.
 */
package com.meldaro.uptime.base.erdc;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class ErdcCurrentStatus {
    private Long id;
    private Long instanceId;
    private long ERDCTypeId;
    private ErdcSavedState currentState = null;
    private ErdcSavedState previousState = null;
    private String currentOutput;
    private Calendar lastCheck = Calendar.getInstance();
    private Calendar nextCheck = Calendar.getInstance();
    private Calendar lastStateChange = Calendar.getInstance();
    private int currentReCheck = 0;
    private Calendar doNotNotifyUntilTime = Calendar.getInstance();
    private int notificationCount = 0;
    private int lastNotificationCount = 0;
    private boolean acknowledged = false;
    private String acknowledgedComment = null;
    private Long acknowledgedByUserId;
    private boolean retrying;
    private Set<StatusTransition> transitions = new LinkedHashSet<StatusTransition>();

    /**
     * Fixed marker text set by transitionToState on entering plain WARN or CRIT; nothing in this
     * class clears it except setBadState.
     */
    private String badState;

    public ErdcCurrentStatus() {
        this(ErdcSavedState.UNKNOWN);
    }

    /**
     * Current and previous start equal to the given state. lastCheck, nextCheck and
     * doNotNotifyUntilTime are set to the epoch (millisecond 0), while lastStateChange keeps the
     * construction time.
     */
    public ErdcCurrentStatus(ErdcSavedState state) {
        this.currentState = state;
        this.previousState = state;
        lastCheck.setTimeInMillis(0);
        nextCheck.setTimeInMillis(0);
        doNotNotifyUntilTime.setTimeInMillis(0);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean beenAcknowledged) {
        this.acknowledged = beenAcknowledged;
    }

    public int getCurrentReCheck() {
        return currentReCheck;
    }

    public void setCurrentReCheck(int currentCheck) {
        currentReCheck = currentCheck;
    }

    /**
     * Caps the output at 255 characters, so a 300-character result yields its first 255; null
     * passes through. Transition records store this capped text, and getUntruncatedCurrentOutput
     * gives the full one.
     */
    public String getCurrentOutput() {
        if (currentOutput != null && currentOutput.length() > 255) {
            return currentOutput.substring(0, 255);
        }
        return currentOutput;
    }

    public String getUntruncatedCurrentOutput() {
        return currentOutput;
    }

    public void setCurrentOutput(String currentOutput) {
        this.currentOutput = currentOutput;
    }

    public ErdcSavedState getCurrentState() {
        return currentState;
    }

    /**
     * A target equal to the current state in both major state and substate returns false and
     * changes nothing. Otherwise previous becomes the old current, and only a change of major
     * state restarts lastStateChange and drops acknowledgement and suppression. For example,
     * CRIT_RETRY to CRIT keeps the acknowledgement but still sets badState and records a
     * transition, while WARN to CRIT also clears the acknowledgement.
     */
    public boolean transitionToState(ErdcSavedState state) {
        if (currentState.equals(state)) {
            return false;
        }
        rollStates(state);
        if (state.isCommittedBadState()) {
            badState = "bad state";
        }
        if (isMajorStateChange(previousState, currentState)) {
            lastStateChange = Calendar.getInstance();
            acknowledged = false;
            acknowledgedComment = null;
            acknowledgedByUserId = null;
            doNotNotifyUntilTime.setTime(new Date(0));
        }
        // The record captures the output set before this call, so set the output first, as
        // firstStatusTransition does.
        StatusTransition st = new StatusTransition();
        st.setDatetime(Calendar.getInstance());
        st.setFromState(previousState);
        st.setInstanceId(this.getInstanceId());
        st.setText(getCurrentOutput());
        st.setToState(getCurrentState());
        this.addTransition(st);
        return true;
    }

    private void rollStates(ErdcSavedState state) {
        previousState = currentState;
        this.currentState = state;
    }

    private boolean isMajorStateChange(ErdcSavedState state1, ErdcSavedState state2) {
        return !state1.sameMajorState(state2);
    }

    public long getERDCTypeId() {
        return ERDCTypeId;
    }

    public void setERDCTypeId(long typeId) {
        this.ERDCTypeId = typeId;
    }

    public Calendar getLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(Calendar lastCheck) {
        this.lastCheck = lastCheck;
    }

    /**
     * Writes into the Calendar already held, whereas the Calendar overload stores the caller's
     * object itself.
     */
    public void setLastCheck(long lastCheck) {
        this.lastCheck.setTimeInMillis(lastCheck);
    }

    public Calendar getNextCheck() {
        return nextCheck;
    }

    public void setNextCheck(Calendar nextCheck) {
        this.nextCheck = nextCheck;
    }

    public void setNextCheck(Date nextCheck) {
        if (nextCheck != null) {
            this.nextCheck.setTimeInMillis(nextCheck.getTime());
        }
    }

    public int getLastNotificationCount() {
        return lastNotificationCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public int getNotificationCountForLoaderSaver() {
        return notificationCount;
    }

    /**
     * Sets both counters, whereas setNotificationCount changes only the current one, so the gap
     * between them is whatever changed after this call.
     */
    public void setNotificationCountForLoaderSaver(int notificationCount) {
        this.lastNotificationCount = notificationCount;
        this.notificationCount = notificationCount;
    }

    public ErdcSavedState getPreviousState() {
        return previousState;
    }

    public Calendar getDoNotNotifyUntilTime() {
        return doNotNotifyUntilTime;
    }

    public void setDoNotNotifyUntilTime(Calendar lastNotificationTime) {
        this.doNotNotifyUntilTime = lastNotificationTime;
    }

    public boolean isRetrying() {
        return this.retrying;
    }

    public void setRetrying(boolean retrying) {
        this.retrying = retrying;
    }

    public void stopRetrying() {
        this.setRetrying(false);
        this.setCurrentReCheck(0);
    }

    @Override
    public String toString() {
        // Produces a tab, the state such as "CRIT/retry", a tab and lastCheck as local
        // year-month-day hour:minute:second. The month is shifted from Calendar's 0-based value,
        // and no field is zero-padded, so 5 minutes shows as "5".
        String ret = "";
        ret += "\t" + currentState.toString();
        ret += "\t" + lastCheck.get(Calendar.YEAR) + "-" + (lastCheck.get(Calendar.MONTH) + 1) + "-"
                + lastCheck.get(Calendar.DAY_OF_MONTH) + " " + lastCheck.get(Calendar.HOUR_OF_DAY) + ":"
                + lastCheck.get(Calendar.MINUTE) + ":" + lastCheck.get(Calendar.SECOND);
        return ret;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPreviousSubStateString() {
        return previousState.getStringSubstate();
    }

    /**
     * These string setters replace the state with a new instance that keeps its other half, so
     * setting the major state and the substate by string gives the same result in either order. An
     * unrecognised major-state name throws IllegalArgumentException from ErdcSavedState.forState,
     * while an unrecognised substate becomes none.
     */
    public void setPreviousSubStateString(String previousSubStateString) {
        previousState = previousState.setSubstate(previousSubStateString);
    }

    public String getPreviousStateString() {
        return previousState.getStringState();
    }

    public void setPreviousStateString(String previousStateString) {
        previousState = previousState.setState(previousStateString);
    }

    public String getStateString() {
        return currentState.getStringState();
    }

    public void setStateString(String stateString) {
        currentState = currentState.setState(stateString);
    }

    public String getSubStateString() {
        return currentState.getStringSubstate();
    }

    public void setSubStateString(String subStateString) {
        currentState = currentState.setSubstate(subStateString);
    }

    public Calendar getLastStateChange() {
        return lastStateChange;
    }

    public void setLastStateChange(Calendar lastStateChange) {
        this.lastStateChange = lastStateChange;
    }

    public Date getLastCheckDate() {
        return lastCheck.getTime();
    }

    public void setLastCheckDate(Date lastCheckDate) {
        this.lastCheck.setTime(lastCheckDate);
    }

    public Date getDoNotNotifyUntilTimeDate() {
        return doNotNotifyUntilTime.getTime();
    }

    public void setDoNotNotifyUntilTimeDate(Date doNotNotifyUntilTimeDate) {
        if (doNotNotifyUntilTimeDate != null) {
            doNotNotifyUntilTime.setTime(doNotNotifyUntilTimeDate);
        }
    }

    public Date getLastStateChangeDate() {
        return lastStateChange.getTime();
    }

    public void setLastStateChangeDate(Date lastStateChangeDate) {
        lastStateChange.setTime(lastStateChangeDate);
    }

    public Date getNextCheckDate() {
        return nextCheck.getTime();
    }

    public void setNextCheckDate(Date nextCheckDate) {
        nextCheck.setTime(nextCheckDate);
    }

    private void addTransition(StatusTransition st) {
        transitions.add(st);
    }

    /**
     * Returns the live set; the default LinkedHashSet keeps transitions in insertion order.
     */
    public Set<StatusTransition> getTransitions() {
        return transitions;
    }

    public void setTransitions(Set<StatusTransition> transitions) {
        this.transitions = transitions;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long erdcInstanceId) {
        this.instanceId = erdcInstanceId;
    }

    public String getAcknowledgedComment() {
        return acknowledgedComment;
    }

    public void setAcknowledgedComment(String comment) {
        this.acknowledgedComment = comment;
    }

    public Long getAcknowledgedByUserId() {
        return acknowledgedByUserId;
    }

    public void setAcknowledgedByUserId(Long acknowledgedByUserId) {
        this.acknowledgedByUserId = acknowledgedByUserId;
    }

    /**
     * Replaces the state without touching previousState, badState, acknowledgement or the history,
     * unlike transitionToState.
     */
    public void setCurrentState(ErdcSavedState currentState) {
        this.currentState = currentState;
    }

    /**
     * Records a transition into UNKNOWN_PENDING with a fixed output text. From the default UNKNOWN
     * state the major state stays UNKNOWN, so acknowledgement is kept. If the status is already
     * UNKNOWN_PENDING, no transition is recorded, though the output text is still replaced.
     */
    public void firstStatusTransition() {
        setCurrentOutput("No previous state transition");
        transitionToState(ErdcSavedState.UNKNOWN_PENDING);
    }

    public String getBadState() {
        return this.badState;
    }

    public void setBadState(String badState) {
        this.badState = badState;
    }
}
