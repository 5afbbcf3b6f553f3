/*
 * Turns one instance's status transitions into a ServiceAvailability that pairs the available part
 * of a timeline with the whole timeline considered.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

public class AvailabilityRatioBuilder {

    public ServiceAvailability build(List<StatusTransition> transitions, TimeLine timeLine,
            boolean downOnMaintenance) {
        TransitionsToAvailableIntervalConverter transtionConverter =
                new TransitionsToAvailableIntervalConverter();
        transtionConverter.setTimeLine(timeLine);
        transtionConverter.setCountMaintenanceAsDown(downOnMaintenance);
        // The converter needs its timeline and maintenance flag set before convert is called,
        // because the result is measured against that timeline.
        TimeLine availableTimeLine = transtionConverter.convert(transitions);
        ServiceAvailability result = new ServiceAvailability();
        result.setAvailableTime(availableTimeLine);
        result.setConsideredTime(timeLine);
        return result;
    }

}
