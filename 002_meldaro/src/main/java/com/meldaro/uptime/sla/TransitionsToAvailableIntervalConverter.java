/*
 * Turns a time-ordered list of status transitions into the timeline during which the service
 * counted as available, limited to a configured timeline. setTimeLine must be called before
 * convert. setCountMaintenanceAsDown decides how maintenance states count; until it is called,
 * maintenance counts as down because the boolean field starts false.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

public class TransitionsToAvailableIntervalConverter{
    private TimeLine timeLine=null;
    private boolean countMaintenanceAsAvailable;
    
    public void setTimeLine(TimeLine timeLine) {
        this.timeLine = timeLine;
    }    

    public TimeLine convert(List<StatusTransition> transitions) {
        Long start = timeLine.getStart();
        Long end = timeLine.getEnd();

        TimeLine result = new TimeLine();

        if(null!=start&&null!=end) {
            // With no transitions, the whole span from start to end is treated as available.
            if(transitions.isEmpty()) {
                result.add(new ContinuousTimeLine(start, end));
            } else {
                Long previous = start;
                StatusTransition lastTransition = null;

                // Each transition closes the interval that began at the previous time, and that
                // interval is counted when the transition's from-state is available. For a span of
                // 0–100 with OK→CRIT at 30 and CRIT→OK at 60, 0–30 is added, 30–60 is skipped, and
                // the tail adds 60–100, giving 70.
                for (StatusTransition transition : transitions) {
                    long newEnd = transition.getTime().getTime();
                    if(isAvailableState(transition.getFromState())) {
                        result.add(new ContinuousTimeLine(previous, newEnd));
                    }
                    previous = newEnd;
                    lastTransition = transition;
                }
                if(lastTransition!=null&&previous<end&&isAvailableState(lastTransition.getToState())) {
                    result.add(new ContinuousTimeLine(previous, end));
                }
            }
        }
                
        // ANDing with the configured timeline keeps only the parts of the result that also lie
        // within it.
        return timeLine.logicalAnd(result);
    
    }
    
    /**
     * Outside maintenance, a state counts as down only when it is CRIT or its substate is "host
     * down".
     */
    public boolean isAvailableState(ErdcSavedState state) {
        String stringState = state.getStringState();
        if(state.isMaintenance()) {
            return countMaintenanceAsAvailable;
        } else return !"CRIT".equals(stringState)
            && !"host down".equals(state.getStringSubstate());
    }

    public void setCountMaintenanceAsDown(boolean maintenanceAsDown) {
        countMaintenanceAsAvailable=!maintenanceAsDown;
    }
}
