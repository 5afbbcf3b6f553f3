/*
 * Configures the shared average rule for network interfaces. Each public constructor picks a
 * metric enum and its matching check name. The overrides feed every sample's network list to the
 * base class and supply that name for its messages.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.perfcheck.rules.device.AverageDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

import java.util.Collection;

public class AverageNetworkRule extends AverageDeviceRule<DataSample, Network> {

    private final String checkName;

    public AverageNetworkRule(NetworkErrorCheckType metric) {
        this(metric, "Network Error Check");
    }

    public AverageNetworkRule(NetworkCheckType metric) {
        this(metric, "Network I/O Check");
    }

    /**
     * Both public constructors funnel here, so the label always matches the enum kind, errors or
     * I/O.
     */
    private AverageNetworkRule(DeviceCheck<Network> metric, String checkName) {
        super(metric);
        this.checkName = checkName;
    }

    @Override
    protected Collection<Network> getDeviceSamples(DataSample sample) {
        return sample.getNetworks();
    }

    @Override
    protected String getCheckName() {
        return checkName;
    }
}
