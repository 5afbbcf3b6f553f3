/*
 * Defines the memory usage check, reporting each workload's used memory in MB.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

public class Esx3MemoryRules extends Esx3PerformanceCheckRule {

    @Override
    protected String getUnits() {
        return "MB";
    }

    @Override
    protected Double getMetricValueFromWorkload(Esx3Workload workload) {
        Long memory = workload.getUsedMemory();
        Double memoryInKb = convertLongToDouble(memory);
        // A null reading stays null so getStat skips it; otherwise dividing by 1024 turns 2048
        // into 2.0.
        if (memoryInKb != null) {
            return memoryInKb / 1024;
        }
        return null;
    }

    @Override
    protected String getCheckName() {
        return "Memory Usage";
    }
}
