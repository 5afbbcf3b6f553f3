/*
 * Per-interface counterpart for send and receive rates, grouped through PerNetworkMetricAverage.
 * The returned label equals the one AverageNetworkRule uses for NetworkCheckType.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

public class IndividualNetworkRule extends IndividualDeviceRule<DataSample, Network> {
    public IndividualNetworkRule(NetworkCheckType metric) {
        super(metric, new PerNetworkMetricAverage());
    }

    @Override
    protected String getCheckName() {
        return "Network I/O Check";
    }
}
