/*
 * Computes one combined availability for a set of instance ids over a single timeline. Set the
 * ids, the timeline and the maintenance flag first, then call load. For each id it loads the
 * transitions in range and builds a ratio. All ratios are then ANDed into one result.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.ratio.AndingRatioCombiner;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.List;

public class OverallServiceAvailabilityByErdcsLoader {

    private List<Long> erdcIds;

    private TimeLine timeLine;

    private boolean maintenanceAsDown;

    public OverallServiceAvailabilityByErdcsLoader() {
        // Starts with an empty list, so load on a fresh loader combines an empty list of ratios.
        erdcIds = new ArrayList<Long>();
    }

    public ServiceAvailability load() {

        AvailabilityRatioBuilder builder = new AvailabilityRatioBuilder();
        StatusTransitionByTimeLineLoader transitionLoader = new StatusTransitionByTimeLineLoader();
        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();

        for (Long instanceId : erdcIds) {
            List<StatusTransition> transitions =
                    transitionLoader.loadTransitionsInRange(instanceId, timeLine);
            // Every instance is measured against the same timeline and maintenance rule, so the
            // combiner gets ratios over one shared span.
            ServiceAvailability ratio = builder.build(transitions, timeLine, maintenanceAsDown);

            if (ratio != null) {
                resultRatios.add(ratio);
            }
        }
        AndingRatioCombiner combiner = new AndingRatioCombiner();
        return combiner.combine(resultRatios);
    }

    public void setErdcIds(List<Long> erdcs) {
        this.erdcIds = erdcs;
    }

    public void setTimeLine(TimeLine timeLine) {
        this.timeLine = timeLine;
    }

    public void setMaintenanceAsDown(boolean maintenanceAsDown) {
        this.maintenanceAsDown = maintenanceAsDown;
    }

}
