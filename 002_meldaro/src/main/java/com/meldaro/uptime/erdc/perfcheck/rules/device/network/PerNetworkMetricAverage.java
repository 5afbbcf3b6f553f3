/*
 * Supplies the per-interface averaging used by the individual network rules. Each DataSample
 * contributes its network list, and NameableDeviceNameExtractor gives the key each Network is
 * grouped under.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.perfcheck.rules.device.NameableDeviceNameExtractor;
import com.meldaro.uptime.erdc.perfcheck.rules.device.PerDeviceAverage;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

import java.util.Collection;

public class PerNetworkMetricAverage extends PerDeviceAverage<DataSample, Network> {

    public PerNetworkMetricAverage() {
        super(new NameableDeviceNameExtractor<Network>());
    }

    @Override
    protected Collection<Network> getDeviceSample(DataSample sample) {
        return sample.getNetworks();
    }
}
