/*
 * Pairs one service level objective with the availability computed for it; both references are
 * final and set only in the constructor, so they can't be changed after creation.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;

public class SloSummary {

    private final ServiceAvailability serviceAvailabilityRatio;
    private final ServiceLevelObjective serviceLevelObjective;

    public SloSummary(ServiceAvailability serviceAvailabilityRatio, ServiceLevelObjective serviceLevelObjective) {
        this.serviceAvailabilityRatio = serviceAvailabilityRatio;
        this.serviceLevelObjective = serviceLevelObjective;
    }

    public ServiceAvailability getServiceAvailability() {
        return serviceAvailabilityRatio;
    }

    public ServiceLevelObjective getServiceLevelObjective() {
        return serviceLevelObjective;
    }

}
