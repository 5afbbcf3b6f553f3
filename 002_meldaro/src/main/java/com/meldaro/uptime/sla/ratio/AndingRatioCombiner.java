/*
 * Combines several service availabilities into one whose available and considered times are the
 * intersections of theirs, so a moment counts only if every non-empty input counts it. Inputs
 * whose considered duration is empty are dropped first; if none are left, a new
 * ServiceAvailability is returned as it is.
 */
package com.meldaro.uptime.sla.ratio;

import com.google.common.collect.Lists;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.List;

public class AndingRatioCombiner {

    public ServiceAvailability combine(List<ServiceAvailability> serviceRatios) {
        ServiceAvailability result = new ServiceAvailability();

        List<ServiceAvailability> nonemptyRatios = filterOutEmptyRatios(serviceRatios);
        if (nonemptyRatios.isEmpty()) {
            return result;
        }

        // The result is seeded from the first ratio, and the loop then visits that same ratio
        // again, intersecting it with itself.
        ServiceAvailability firstRatio = nonemptyRatios.get(0);
        result.setAvailableTime(firstRatio.getAvailableTime());
        result.setConsideredTime(firstRatio.getConsideredTime());

        for (ServiceAvailability ratio : nonemptyRatios) {
            TimeLine availableTime = result.getAvailableTime();
            TimeLine ratioAvailTime = ratio.getAvailableTime();

            // A ratio with a null available time makes the combined available time null; its
            // considered time is intersected like any other.
            if (ratioAvailTime == null) {
                result.setAvailableTime(null);
            } else if (availableTime != null) {
                // This is reached only while the combined time is still non-null, so once it
                // becomes null it stays null for the rest of the loop.
                result.setAvailableTime(availableTime.logicalAnd(ratioAvailTime));
            }
            result.setConsideredTime(result.getConsideredTime().logicalAnd(ratio.getConsideredTime()));
        }

        return result;
    }

    private List<ServiceAvailability> filterOutEmptyRatios(List<ServiceAvailability> ratios) {
        List<ServiceAvailability> filledRatios = Lists.newArrayList();

        for (ServiceAvailability serviceAvailability : ratios) {
            if (isEmpty(serviceAvailability)) {
                continue;
            }

            filledRatios.add(serviceAvailability);
        }

        return filledRatios;
    }

    /**
     * A ratio counts as empty when its considered duration is empty, whatever its available time
     * holds.
     */
    private boolean isEmpty(ServiceAvailability serviceAvailability) {
        return serviceAvailability.getConsideredDuration().isEmpty();
    }

}
