/*
 * Splits the period from startTime to endTime into per-status durations for one monitor instance,
 * given its status transitions in time order. The setters must be called before calculate, and
 * with an empty list the whole period goes to previousState.
 */
package com.meldaro.uptime.base.display.report.servavail;

import java.util.List;

public class ServiceAvailabilityCalculator {
    private long startTime;
    private long endTime;
    
    private String previousState = "UNKNOWN"; 

    /**
     * Each transition closes the interval since the previous point under its from-status, and the
     * last to-status runs on to endTime. Example: start 0, end 100, transitions at 30 OK→CRIT and
     * 70 CRIT→OK give OK 30+30=60, CRIT 40, total 100.
     */
    public ServiceAvailability calculate(List<StatusTransition> transitions) {
        long totalMillis = endTime - startTime;
        ServiceAvailability result = new ServiceAvailability();
        result.setTotalTimeInMillis(totalMillis);

        // Only the empty case uses previousState; the loop and the final step below then add
        // nothing.
        if ( transitions.isEmpty() ) {
            addDurationToTotals(result, previousState, totalMillis);
        }

        StatusTransition finalTransition = null;
        long previousTime = startTime;
        for (StatusTransition transition : transitions) {
            long currentTime = transition.getTimeAsMillis();
            double duration = calculateDuration(currentTime, previousTime);
            addDurationToTotals(result, transition.getFromStatus(), duration);
            finalTransition = transition;
            previousTime = currentTime;
        }

        if ( finalTransition != null ) {
            String status = finalTransition.getToStatus();
            long transitionTime = finalTransition.getTimeAsMillis();
            double duration = calculateDuration(transitionTime, endTime);

            addDurationToTotals(result, status, duration);
        }
        return result;
    }

    /**
     * Only these five exact strings are counted; any other status, including null, adds nothing,
     * so the five durations can sum to less than the total.
     */
    private void addDurationToTotals(ServiceAvailability result, String status, double duration) {
        if ("OK".equals(status)) {
            result.addToOkDuration(duration);
        } else if ("CRIT".equals(status)) {
            result.addToCritDuration(duration);
        } else if ("UNKNOWN".equals(status) ){
            result.addToUnknownDuration(duration);
        } else if ("WARN".equals(status)) {
            result.addToWarnDuration(duration);
        } else if ("MAINT".equals(status)) {
            result.addToMaintDuration(duration);
        }
    }

    private long calculateDuration(long transitionTime, long referenceTime) {
        // Because of abs, the argument order does not change the result.
        return Math.abs(referenceTime - transitionTime);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPreviousState(String state) {
        this.previousState = state;
    }
}
