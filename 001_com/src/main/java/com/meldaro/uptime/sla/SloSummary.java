/*
 * Pairs an availability result with the objective it was computed for; both are set in the
 * constructor and are only read back, since the class has no setters.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;

public class SloSummary {

    private ServiceAvailability serviceAvailabilityRatio;
    private ServiceLevelObjective serviceLevelObjective;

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
