/*
 * Reports ESX used memory as Memory Usage, turning each workload's kilobyte value into megabytes
 * for the base rule.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class EsxMemoryRules extends EsxPerformanceCheckRule {


    @Override
    protected String getUnits() {
        return "MB";
    }

    @Override
    protected Double getMetricValueFromWorkload(EsxWorkload workload) {
        Long memory = workload.getUsedMemory();
        // A missing reading stays null, so getStat skips it.
        if (memory != null) {
            return Kilobyte.toMegabyte(memory);
        }
        return null;
    }

    @Override
    protected String getCheckName() {
        return "Memory Usage";
    }


}
