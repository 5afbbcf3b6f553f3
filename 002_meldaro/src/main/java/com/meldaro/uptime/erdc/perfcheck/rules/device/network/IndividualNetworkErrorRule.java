/*
 * Sets up a per-interface rule for error metrics and hands the base class a
 * PerNetworkMetricAverage to group values by interface. Its check name equals the error form of
 * AverageNetworkRule.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

public class IndividualNetworkErrorRule extends IndividualDeviceRule<DataSample, Network> {
    public IndividualNetworkErrorRule(NetworkErrorCheckType metric) {
        super(metric, new PerNetworkMetricAverage());
    }

    @Override
    protected String getCheckName() {
        return "Network Error Check";
    }
}
