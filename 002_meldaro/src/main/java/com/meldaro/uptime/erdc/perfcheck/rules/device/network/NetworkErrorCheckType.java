/*
 * Chooses which error counter of a Network a rule measures, in the same shape as NetworkCheckType.
 * getStat reads the chosen counter, and getMetricFor turns a stored description back into a
 * constant.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.performance.statistics.Network;

public enum NetworkErrorCheckType implements DeviceCheck<Network> {
    Collisions("Collisions"),
    InOrOutErrors("In or Out Errors"),
    InErrors("In Errors"),
    OutErrors("Out Errors"),
    None("");

    private final String description;

    NetworkErrorCheckType(String description) {
        this.description = description;
    }

    @Override
    public Long getStat(Network sample) {
        // Only Collisions reads the collision counter. InOrOutErrors takes the larger of in and
        // out errors; for example, 2 and 3 give 3.
        if (this == Collisions)
            return sample.getCollisions();
        else if (this == InOrOutErrors)
            return Math.max(sample.getInErrors(), sample.getOutErrors());
        else if (this == InErrors)
            return sample.getInErrors();
        else if (this == OutErrors)
            return sample.getOutErrors();
        // None falls through to here and yields no value.
        return null;
        
    }

    @Override
    public String getDescription() {
        return description;
    }


    public static NetworkErrorCheckType getMetricFor(String description) {
        for (NetworkErrorCheckType metric : NetworkErrorCheckType.values()) {
            if (metric.getDescription().equals(description)) {
                return metric;
            }
        }

        // Unknown or null descriptions map to None rather than failing.
        return None;
    }
}
