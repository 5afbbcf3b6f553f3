package com.meldaro.uptime.base.erdc;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Internal-use only class for interfacing with a new status retention date in the base, this should not be manually instantiated by a plugin,
 * it is internally used to save check schedule time, retry parameters, and last output string in the database
 */
public class ErdcCurrentStatus {
	
	private Long id;
	
	private Long instanceId;
	
	private long ERDCTypeId;
	
	private ErdcSavedState currentState = null;
	
	private ErdcSavedState previousState = null;



	/**
	 * The last output message from the Plugin. This will reflect the result of
	 * the last check.
	 */
	private String currentOutput;

	/**
	 * The time of the last check. This is initially set to 1/1/1970
	 */
	private Calendar lastCheck = Calendar.getInstance();
	

	/**
	 * The time of the next check scheduled. This is initially set to 1/1/1970
	 */
	private Calendar nextCheck = Calendar.getInstance();

	/**
	 * The time at which the most recent major state transition occurred. This
	 * field helps with the updating of the 'Time in state'. Major state
	 * transitions would be something like going from OK to CRITICAL state,
	 * while minor state transitions (a change of substate only) don't affect
	 * lastStateChange.
	 */
	private Calendar lastStateChange = Calendar.getInstance();

	/**
	 * The number of time this particular check been retried in current state.
	 * This helps indicate how many times this check has been retested before
	 * going from a potential Critical state to an actual Critical State.
	 */
	private int currentReCheck = 0;

	/**
	 * The time this monitor can have notifications start being sent. This lets
	 * an user force the notifications for this monitor to an certain period of
	 * time. If the current time is before this value then notification scripts
	 * are suppressed.
	 */
	private Calendar doNotNotifyUntilTime = Calendar.getInstance();

	/**
	 * Keeps track over how many times notifications have been sent out.
	 */
	private int notificationCount = 0;

	/**
	 * Keeps track of whether the monitor has been ack'd. True indicates that the monitor
	 * has been acknowledged. False is the default value.
	 */
	private boolean acknowledged = false;
	
	private String acknowledgedComment = null;
	
	private Long acknowledgedByUserId;
	
	/**
	 * Indicates whether we're in a retry state or not
	 */
	private boolean retrying;
	
	/**
	 * LinkedHashSet keeps transitions in the order they were added.
	 */
	private Set<StatusTransition> transitions = new LinkedHashSet<StatusTransition>();


	private String badState;
	
	public ErdcCurrentStatus() {
		this(ErdcSavedState.UNKNOWN);
	}
	
	/**
	 * Both current and previous start at the given state, so the first real transition records it
	 * as the "from" state. The three timestamps are zeroed to the epoch here, not at declaration.
	 */
	public ErdcCurrentStatus(ErdcSavedState state){
		currentState = state;
		previousState = state;
		lastCheck.setTimeInMillis(0);
		nextCheck.setTimeInMillis(0);
		doNotNotifyUntilTime.setTimeInMillis(0);
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	/*
	 * Sets the boolean flag for Acknowledged.
	 */
	public void setAcknowledged(boolean beenAcknowledged) {
		acknowledged = beenAcknowledged;
	}

	public int getCurrentReCheck() {
		return currentReCheck;
	}

	public void setCurrentReCheck(int currentCheck) {
		currentReCheck = currentCheck;

	}

	public String getCurrentOutput() {
		// Output is cut to 255 characters on read, and the field itself is overwritten, so the
		// longer text is lost after the first get.
		if (currentOutput != null && currentOutput.length() > 255) {
			currentOutput = currentOutput.substring(0, 255);
		}
		return currentOutput;
	}

	public void setCurrentOutput(String currentOutput) {
		this.currentOutput = currentOutput;
	}

	public ErdcSavedState getCurrentState() {
		return currentState;
	}

	/**
	 * Returns false and records nothing when the state is equal, substate included. Any other
	 * change rolls states and appends a StatusTransition.
	 */
	public boolean transitionToState(ErdcSavedState state) {
		if (this.currentState.equals(state)) {
			return false;	// no change - no rolling
		}
		rollStates(state);

		// badState is only ever set here, never cleared, so it stays set after leaving a committed
		// bad state.
		if (state.isCommittedBadState()) {
			badState = "bad state";
		}

		// Checked after rollStates, so previousState is the state just left. Only a change of
		// major state, e.g. OK to CRIT, clears acknowledgement and the notification hold; OK to
		// OK/recovery does not.
		if(isMajorStateChange(previousState, currentState)){
			lastStateChange = Calendar.getInstance();
			acknowledged = false;
			acknowledgedComment = null;
			acknowledgedByUserId = null;
			doNotNotifyUntilTime.setTime(new Date(0));
		}
		StatusTransition st = new StatusTransition();
		st.setDatetime(Calendar.getInstance());
		st.setFromState(previousState);
		st.setInstanceId(this.getInstanceId());
		// Uses the getter, so the recorded text is already capped at 255 characters.
		st.setText(getCurrentOutput());
		st.setToState(this.getCurrentState());
		addTransition(st);
		return true;
	}
	
	private void rollStates(ErdcSavedState state){
		previousState = currentState;
		currentState = state;
	}

	private boolean isMajorStateChange(ErdcSavedState state1, ErdcSavedState state2){
		return !state1.sameMajorState(state2);
	}

	public long getERDCTypeId() {
		return ERDCTypeId;
	}

	public void setERDCTypeId(long typeId) {
		ERDCTypeId = typeId;
	}
	
	public Calendar getLastCheck() {
		return lastCheck;
	}

	public void setLastCheck(Calendar lastCheck) {
		this.lastCheck = lastCheck;
	}
	
	/**
	 * Sets the last check time for this instance
	 * @param lastCheck a timestamp in millis since the unix epoch 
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
	
	/**
	 * Null is ignored and leaves the previous next-check time.
	 */
	public void setNextCheck(Date nextCheck) {
		if (nextCheck != null)
			this.nextCheck.setTimeInMillis(nextCheck.getTime());
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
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
		return retrying;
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
		String ret = "";
		ret += "\t" + currentState.toString();
		ret += "\t" + lastCheck.get(Calendar.YEAR) + "-"
				+ (lastCheck.get(Calendar.MONTH) + 1) + "-"
				+ lastCheck.get(Calendar.DAY_OF_MONTH) + " "
				+ lastCheck.get(Calendar.HOUR_OF_DAY) + ":"
				+ lastCheck.get(Calendar.MINUTE) + ":"
				+ lastCheck.get(Calendar.SECOND);
		return ret;
	}


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * These string accessors back the persisted columns. Each setter builds a new ErdcSavedState
	 * from the existing one, so the major state and substate can be loaded in either order.
	 */
	public String getPreviousSubStateString() {
		return previousState.getStringSubstate();
	}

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
		lastCheck.setTime(lastCheckDate);
	}

	public Date getDoNotNotifyUntilTimeDate() {
		return doNotNotifyUntilTime.getTime();
	}

	public void setDoNotNotifyUntilTimeDate(Date doNotNotifyUntilTimeDate) {
		if (doNotNotifyUntilTimeDate != null)
			doNotNotifyUntilTime.setTime(doNotNotifyUntilTimeDate);
	}

	public Date getLastStateChangeDate() {
		return lastStateChange.getTime();
	}

	public void setLastStateChangeDate(Date lastStateChangeDate) {
		// No null check here, unlike setDoNotNotifyUntilTimeDate.
		this.lastStateChange.setTime(lastStateChangeDate);;
	}

	public Date getNextCheckDate() {
		return nextCheck.getTime();
	}

	public void setNextCheckDate(Date nextCheckDate) {
		this.nextCheck.setTime(nextCheckDate);;
	}
	
	private void addTransition(StatusTransition st){
		transitions.add(st);
	}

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

	public void setCurrentState(ErdcSavedState currentState) {
		this.currentState = currentState;
	}

	/**
	 * Starting from the default UNKNOWN, this always counts as a change to UNKNOWN/pending, but it
	 * is not major, so acknowledgement is kept.
	 */
	public void firstStatusTransition() {
		setCurrentOutput("No previous state transition");
		transitionToState(ErdcSavedState.UNKNOWN_PENDING);
	}

	public String getBadState() {
		return badState;
	}

	public void setBadState(String badState) {
		this.badState = badState;
	}
}
