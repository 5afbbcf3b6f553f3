package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

/**
 * This turns an ordered list of status transitions into the available portions of a timeline.
 */
public class TransitionsToAvailableIntervalConverter {

	private TimeLine timeLine = null;
	private boolean maintenanceAsDown;

	public void setTimeLine(TimeLine timeLine) {
		this.timeLine = timeLine;
	}

	public TimeLine convert(List<StatusTransition> transitions) {
		// The outer span is used for the walk, and any gaps within the timeline are applied at the
		// end by logicalAnd.
		Long start = timeLine.getStart();
		Long end = timeLine.getEnd();
		TimeLine result = new TimeLine();

		if (start != null && end != null) {
			if (!transitions.isEmpty()) {
				// Time before the first transition is judged by that transition's from-state.
				Long previous = start;
				StatusTransition lastTransition = null;
				for (StatusTransition transition : transitions) {
					long newEnd = transition.getTime().getTime();
					// Each segment [previous, transition time) is judged by the state it left.
					if (isAvailableTransition(transition.getFromState())) {
						result.add(new ContinuousTimeLine(previous, newEnd));
					}
					previous = newEnd;
					lastTransition = transition;
				}
				// The tail after the last transition is judged by its to-state. It is added only
				// if some of the span remains.
				if (lastTransition != null && previous < end && isAvailableTransition(lastTransition.getToState())) {
						result.add(new ContinuousTimeLine(previous, end));
				}
			} else {
				// With no transitions, the whole span counts as available.
				result.add(new ContinuousTimeLine(start, end));
			}
		}
		// This clips the result to the timeline, which drops any transition time outside it and
		// any gaps inside it.
		return timeLine.logicalAnd(result);
	}


	/**
	 * Time spent in a state counts as available unless the state is CRIT,
	 * its sub state is "host down", or it is MAINT while maintenance is
	 * counted as down.
	 * 
	 * @param state
	 *            the state to check
	 * @return true if time in the state counts as available
	 */
	public boolean isAvailableTransition(ErdcSavedState state) {
        String stringState = state.getStringState();
        // Maintenance is checked first because it would otherwise pass the CRIT and host-down
        // tests.
        if ("MAINT".equals(stringState) && maintenanceAsDown) {
            return false;
        }
        return (!"CRIT".equals(stringState))
                && (!"host down".equals(state.getStringSubstate()));
	}

	public void setCountMaintenanceAsDown(boolean maintenanceAsDown) {
		this.maintenanceAsDown = maintenanceAsDown;
	}

}
