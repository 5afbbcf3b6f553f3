/*
 * Feeds each ESX workload's disk IO rate, turned from Long to Double with nulls kept, into the
 * base rule, which reports it in kB/s as Disk IO.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class EsxDiskRules extends EsxPerformanceCheckRule {


    @Override
    protected String getUnits() {
        return "kB/s";
    }

    @Override
    protected Double getMetricValueFromWorkload(EsxWorkload workload) {
        Long diskIORate = workload.getDiskIORate();
        return convertLongToDouble(diskIORate);
    }

    @Override
    protected String getCheckName() {
        return "Disk IO";
    }
}
