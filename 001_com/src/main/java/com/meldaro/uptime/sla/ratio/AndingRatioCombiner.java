package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

/**
 * Combines several availabilities by intersection: time counts as available only if every service
 * is available then, and considered only if every service considers it.
 */
public class AndingRatioCombiner {

    public ServiceAvailability combine(List<ServiceAvailability> serviceRatios) {
        ServiceAvailability result = new ServiceAvailability();
        // An empty list gives an availability with null timelines, so both durations read as zero.
        if (!serviceRatios.isEmpty()) {
            ServiceAvailability firstRatio = serviceRatios.get(0);
            result.setAvailableTime(firstRatio.getAvailableTime());
            result.setConsideredTime(firstRatio.getConsideredTime());
            // The first element is ANDed with itself, which leaves it unchanged; an element whose
            // available time is null makes the combined available time null. Considered time is
            // intersected with every element; a null one stays null (empty).
            for (ServiceAvailability ratio : serviceRatios) {
                TimeLine availableTime = result.getAvailableTime();
                TimeLine ratioAvailTime = ratio.getAvailableTime();
                if (ratioAvailTime == null) {
                    result.setAvailableTime(null);
                } else if (availableTime != null) {
                    result.setAvailableTime(availableTime.logicalAnd(ratioAvailTime));
                }
                if (result.getConsideredTime() != null) {
                    result.setConsideredTime(
                            result.getConsideredTime().logicalAnd(ratio.getConsideredTime()));
                }
            }
        }
        return result;
    }
}
