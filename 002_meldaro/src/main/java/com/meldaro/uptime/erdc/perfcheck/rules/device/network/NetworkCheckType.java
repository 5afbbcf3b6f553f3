/*
 * Chooses which byte counter of a Network a rule measures. getStat reads that counter, and
 * getMetricFor maps a stored description back to a constant.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.performance.statistics.Network;

public enum NetworkCheckType implements DeviceCheck<Network> {
    SendReceive("Send or Receive Rate"),
    Receive("Receive Rate"),
    Send("Send Rate"),
    None("");

    private final String description;

    NetworkCheckType(String description) {
        this.description = description;
    }

    @Override
    public Long getStat(Network network) {
        // Takes the larger direction, so one busy direction is enough; for example, out 1 and in 2
        // gives 2.
        if (this == SendReceive) {
            return Math.max(network.getOutBytes(), network.getInBytes());
        } else if (this == Receive) {
            return network.getInBytes();
        } else if (this == Send) {
            return network.getOutBytes();
        }
        // Only None reaches here, so it yields no value.
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public static NetworkCheckType getMetricFor(String description) {
        for (NetworkCheckType metric : NetworkCheckType.values()) {
            if (metric.getDescription().equals(description)) {
                return metric;
            }
        }

        // Any description that matches no constant, null included, falls back to None.
        return None;
    }
}
