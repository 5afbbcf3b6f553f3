/*
 * Splits a time window among statuses using an ordered list of transitions: the time before each
 * transition goes to its from-status, and the time after the last one goes to its to-status. With
 * no transitions, the whole window goes to previousState. The start and end times must be set
 * before calculate is called.
 */
package com.meldaro.uptime.base.display.report.servavail;

import java.util.List;

/**
 * Given a list of transitions and a start and end time, this class calculates the status averages.
 */
public class ServiceAvailabilityCalculator {

	private long startTime;	
	private long endTime;
	private double totalMillis;
	/**
	 * Used only when the transition list is empty.
	 */
	private String previousState = "UNKNOWN";

	public ServiceAvailability calculate(List<StatusTransition> transitions) {
		totalMillis = endTime - startTime;
		ServiceAvailability result = new ServiceAvailability();
		result.setTotalTimeInMillis(totalMillis);

		if(transitions.isEmpty()){
			addDurationToTotals(result, previousState, totalMillis);
		}

		StatusTransition finalTransition = null;
		long previousTime = startTime;
		
		// Assumes ascending time order; each gap between consecutive transitions, with the first
		// measured from startTime, is credited to the state being left.
		for (StatusTransition transition : transitions) {
			long currentTime = transition.getTimeAsMillis();
			double duration = calculateDuration(currentTime, previousTime);
			addDurationToTotals(result, transition.getFromStatus(), duration);
			finalTransition = transition;
			previousTime = currentTime;
		}
		
		if(finalTransition != null){
			String status = finalTransition.getToStatus();
			long transitionTime = finalTransition.getTimeAsMillis();
			double duration = calculateDuration(transitionTime, endTime);
			addDurationToTotals(result, status, duration);
		}
		
		return result;
	}

	/**
	 * A status other than these five adds nothing, so the percentages then sum to less than 100; a
	 * null status throws NullPointerException.
	 */
	private void addDurationToTotals(ServiceAvailability result, String status, double duration) {
		if (status.equals("OK")) {
			result.addToOkDuration(duration);
		} else if (status.equals("CRIT")) {
			result.addToCritDuration(duration);
		} else if (status.equals("UNKNOWN")) {
			result.addToUnknownDuration(duration);
		} else if (status.equals("WARN")) {
			result.addToWarnDuration(duration);
		} else if (status.equals("MAINT")) {
			result.addToMaintDuration(duration);
		}
	}

	private long calculateDuration(long transitionTime, long referenceTime) {
		// The absolute value makes the argument order irrelevant, which the call for the final
		// transition relies on.
		return Math.abs(referenceTime - transitionTime);
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setPreviousState(String previousState) {
		this.previousState = previousState;
	}
}
