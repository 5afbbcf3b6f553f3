/*
 * Walks status transitions in list order and sets an outage duration, in whole seconds, on each OK
 * recovery that closes an outage. A map keyed by instance id holds the open outage start for each
 * instance. A value of 0 means no outage is open, and a missing entry means the instance has not
 * been seen yet. For a recovery on an unseen instance, the start is fetched once through
 * getStartOfOutage and then cached in the map.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.Seconds;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionDurationPopulator {
    
    public void populateOutageDurations(List<StatusTransition> transtions) {
        Map<Long, Integer> startTimeMap = new HashMap<Long, Integer>();
        Integer emptyDuration = new Integer(0);
        for (StatusTransition transtion : transtions) {
            Long instanceId = transtion.getInstanceId();
            Integer sampleTimeInSecs = getSampleTimeInSecs(transtion);
            Integer startTimeInSecs = getStartTimeOfOutage(startTimeMap, transtion);
            
            // A start is recorded only when the entry is already 0, so a later WARN or CRIT keeps
            // the earliest start. A non-OK transition seen before any OK for its instance records
            // nothing, which leaves the next recovery to use the lookup. Example: OK at 0s sets 0,
            // CRIT at 1s sets 1, WARN at 3s keeps 1, and recovery at 9s gets 8.
            if (isTransitionStartOfOutage(transtion)) {
                if (emptyDuration.equals(startTimeInSecs)) {
                    startTimeMap.put(instanceId, sampleTimeInSecs);
                }
            }
            
            if (isTransitionInOkState(transtion)) {
                if (isTransitionInRecovery(transtion) && !emptyDuration.equals(startTimeInSecs)) {
                    // If no outage was open, the start is 0 and no duration is set.
                    int diff = sampleTimeInSecs.intValue() - startTimeInSecs.intValue();
                    transtion.setOutageDuration(new Seconds(diff));
                }
                // Every OK transition, recovery or not, closes the outage so that the next WARN or
                // CRIT can open a new one.
                startTimeMap.put(instanceId, new Integer(0));
            }
        }
    }

    public boolean isTransitionStartOfOutage(StatusTransition transtion) {
        // && binds tighter than ||, so UNKNOWN counts only together with the minor status host
        // down, while WARN and CRIT count whatever their minor status.
        return "WARN".equals(transtion.getMajorStatus()) || "CRIT".equals(transtion.getMajorStatus()) ||
                "UNKNOWN".equals(transtion.getMajorStatus()) && "host down".equals(transtion.getMinorStatus());
    }

    private Integer getSampleTimeInSecs(StatusTransition transtion) {
        Long sampletime = transtion.getSampleTime().getTime() / 1000L;
        return sampletime.intValue();
    }

    private Integer getStartTimeOfOutage(Map<Long, Integer> startTimeMap, StatusTransition transtion) {
        Long instanceId = transtion.getInstanceId();
        Integer startTimeInSecs = startTimeMap.get(instanceId);
        // Entries are never removed, so the lookup runs at most once per instance in each
        // populateOutageDurations call.
        if (startTimeInSecs == null &&  lookupStartOfOutageRequired(transtion)) {
            startTimeInSecs = getStartOfOutage(instanceId, transtion.getSampleTime());
            startTimeMap.put(instanceId, startTimeInSecs);
        }
        return startTimeInSecs;
    }

    private boolean lookupStartOfOutageRequired(StatusTransition transtion) {
        return isTransitionInOkState(transtion) && isTransitionInRecovery(transtion);
    }

    /**
     * Loads the outage start for the instance, bounded above by sampleTime; a null result becomes
     * 0, so the recovery gets no duration.
     */
    public int getStartOfOutage(Long instanceId, Date sampleTime) {
        StartOfOutageDurationLoader startOutageLoader = new StartOfOutageDurationLoader();
        startOutageLoader.setInstanceId(instanceId);
        startOutageLoader.setTimeUpperBound(sampleTime);
        Date startOfFirstOutage = startOutageLoader.execute();
        if (startOfFirstOutage == null) {
            return 0;
        }
        Long start = startOfFirstOutage.getTime() / 1000;
        return start.intValue();
    }

    private boolean isTransitionInOkState(StatusTransition transtion) {
        return "OK".equals(transtion.getMajorStatus());
    }

    private boolean isTransitionInRecovery(StatusTransition transtion) {
        return "recovery".equals(transtion.getMinorStatus());
    }

}
