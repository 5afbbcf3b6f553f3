package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.util.Seconds;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionDurationPopulator {

	/**
	 * Sets the outage duration on each OK recovery transition. A Map of
	 * instance ID to the start time (in seconds) of the current outage is
	 * kept, 0 meaning no outage is in progress. When a recovery is seen for an
	 * instance without a known start time, the start of the outage is looked
	 * up in the database.
	 *
	 * @param transtions
	 */
	public void populateOutageDurations(List<StatusTransition> transtions) {
		// Instance id to outage start in epoch seconds; 0 means no outage is open, a missing key
		// means nothing is known yet.
		Map<Long, Integer> startTimeMap = new HashMap<Long, Integer>();
		Integer emptyDuration = 0;

		for (StatusTransition transtion : transtions) {
			Long instanceId = transtion.getInstanceId();
			Integer sampleTimeInSecs = getSampleTimeInSecs(transtion);
			// Runs before the start-of-outage check so a recovery seen first for an instance can
			// find its start in the database.
			Integer startTimeInSecs = getStartTimeOfOutage(startTimeMap, transtion);

			// Only the first WARN, CRIT or host-down UNKNOWN after an OK sets the start; later
			// ones keep the earliest start.
			if (isTransitionStartOfOutage(transtion) && emptyDuration.equals(startTimeInSecs)) {
				startTimeMap.put(instanceId, sampleTimeInSecs);
			}

			if (isTransitionInOkState(transtion)) {
				if (isTransitionInRecovery(transtion) && !emptyDuration.equals(startTimeInSecs)) {
					// For example a start at 1000 s and a recovery at 1300 s gives an outage of
					// 300 s. If no start was found the start is 0 and no duration is set.
					int diff = sampleTimeInSecs - startTimeInSecs;
					transtion.setOutageDuration(new Seconds(diff));
				}
				// Any OK transition closes the outage, recovery or not.
				startTimeMap.put(instanceId, new Integer(0));
			}

		}
	}

	public boolean isTransitionStartOfOutage(StatusTransition transtion) {
		return "WARN".equals(transtion.getMajorStatus()) || "CRIT".equals(transtion.getMajorStatus())
				|| ("UNKNOWN".equals(transtion.getMajorStatus()) && "host down".equals(transtion.getMinorStatus()));
	}

	private Integer getSampleTimeInSecs(StatusTransition transtion) {
		// Truncated to whole seconds and narrowed to int, which holds epoch seconds only up to
		// 2^31-1.
		Long sampletime = transtion.getSampleTime().getTime() / 1000;
		return sampletime.intValue();
	}

	private Integer getStartTimeOfOutage(Map<Long, Integer> startTimeMap, StatusTransition transtion) {
		Long instanceId = transtion.getInstanceId();
		Integer startTimeInSecs = startTimeMap.get(instanceId);

		if (startTimeInSecs == null && lookupStartOfOutageRequired(transtion)) {
			startTimeInSecs = getStartOfOutage(instanceId, transtion.getSampleTime());
			startTimeMap.put(instanceId, startTimeInSecs);
		}

		return startTimeInSecs;
	}

	private boolean lookupStartOfOutageRequired(StatusTransition transtion) {
		return isTransitionInOkState(transtion) && isTransitionInRecovery(transtion);
	}

	/**
	 * Returns 0 when no earlier transition away from OK exists before sampleTime.
	 */
	public int getStartOfOutage(Long instanceId, Date sampleTime) {
		StartOfOutageDurationLoader startOutageLoader = new StartOfOutageDurationLoader();
		startOutageLoader.setInstanceId(instanceId);
		startOutageLoader.setTimeUpperBound(sampleTime);
		Date startOfFirstOutage = startOutageLoader.execute();

		if (startOfFirstOutage == null) {
			return 0;
		} else {
			Long start = (startOfFirstOutage.getTime() / 1000);
			return start.intValue();
		}
	}

	private boolean isTransitionInOkState(StatusTransition transtion) {
		return "OK".equals(transtion.getMajorStatus());
	}

	private boolean isTransitionInRecovery(StatusTransition transtion) {
		return "recovery".equals(transtion.getMinorStatus());
	}

}
