/*
 * Defines the "net"/"usage" counter as a Long metric whose unchanged value feeds a workload's
 * network IO rate.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class NetUsage extends EsxDataMetric<Long> {
    {
        groupName = "net";
        counterName = "usage";
    }

    public NetUsage() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    public EsxWorkload populateWorkload(EsxWorkload workload) {
        // The value is stored on the given workload, which is then returned itself rather than a
        // copy, so callers can chain further populate calls.
        workload.setNetworkIORate(getValue());
        return workload;
    }

    @Override
    protected NetUsage getCopyInstance() {
        return new NetUsage();
    }
}
