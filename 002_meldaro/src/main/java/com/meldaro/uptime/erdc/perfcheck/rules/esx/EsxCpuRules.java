/*
 * Supplies each ESX workload's CPU usage, turned from Long to Double with nulls kept, to the base
 * rule, which reports it in MHz as CPU.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class EsxCpuRules extends EsxPerformanceCheckRule {
    @Override
    protected String getCheckName() {
        return "CPU";
    }

    @Override
    protected Double getMetricValueFromWorkload(EsxWorkload workload) {
        Long cpuUsageMhz = workload.getCpuUsageMhz();
        return convertLongToDouble(cpuUsageMhz);
    }

    @Override
    protected String getUnits() {
        return "MHz";
    }
}
