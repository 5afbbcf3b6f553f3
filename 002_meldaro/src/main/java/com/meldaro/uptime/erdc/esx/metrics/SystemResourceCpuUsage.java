/*
 * Declares the "sys"/"resourceCpuUsage" counter as a Long metric, taking its holder and
 * pass-through formatter from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SystemResourceCpuUsage extends SimpleDataMetric {
    {
        groupName = "sys";
        counterName = "resourceCpuUsage";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SystemResourceCpuUsage();
    }
}
