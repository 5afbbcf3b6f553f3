/*
 * Turns a list of status transitions into a ServiceAvailability by pairing the time spent
 * available with the whole timeline, which becomes the considered time. Each call makes a new
 * converter, so no state is kept between builds; the converter receives maintenanceAsDown and
 * stores its inverse.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

public class AvailabilityRatioBuilder {

    public ServiceAvailability build(List<StatusTransition> transitions, TimeLine timeLine, boolean maintenanceAsDown) {
        TransitionsToAvailableIntervalConverter transtionConverter = new TransitionsToAvailableIntervalConverter();
        transtionConverter.setTimeLine(timeLine);
        transtionConverter.setCountMaintenanceAsDown(maintenanceAsDown);
        TimeLine availableTimeLine = transtionConverter.convert(transitions);
        ServiceAvailability result = new ServiceAvailability();
        result.setAvailableTime(availableTimeLine);
        result.setConsideredTime(timeLine);
        return result;
    }

}
