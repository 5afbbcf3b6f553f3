/*
 * Rates a sample by its run queue length per CPU, with the CPU count read once from the system
 * configuration at construction. Messages show the threshold and the whole per-CPU value, and add
 * the CPU count when it is above 1.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

import org.apache.log4j.Logger;

public class RunQueueRule extends AggregateRule {
    private static final Logger logger = Logger.getLogger(RunQueueRule.class);

    private Integer cpuCount;

    public RunQueueRule(SystemConfiguration systemConfiguration) {
        this.cpuCount = systemConfiguration.getCpuCount();

        // A missing or zero count falls back to 1 with an error log, which avoids dividing by zero
        // in getStat. Negative counts are kept as given.
        if (cpuCount == null || cpuCount == 0) {
            cpuCount = 1;
            logger.error("Invalid cpu count detected. Cpu count will be set to 1");
        }
    }

    @Override
    protected String getCheckName() {
        return "Run Queue Check";
    }

    @Override
    protected Double getStat(Aggregate aggregate) {
        Double runQueue = aggregate.getRunQueue();
        // A missing run queue counts as 0.0 rather than null, unlike CpuRules and
        // NetworkRetransmitRules, which return null.
        if (runQueue == null)
            return 0.0;
        // A run queue of 64 on 4 CPUs gives 16.0.
        return runQueue / cpuCount;
    }

    @Override
    protected String getFormattedMessage(int threshold, double value) {
        String averagedCpuString = "";
        if (cpuCount > 1) {
            averagedCpuString = " averaged over " + this.cpuCount + " cpus";
        }

        // With threshold 20, value 21.0 and 4 CPUs this gives "Run Queue Check >= 20 (21 averaged
        // over 4 cpus)"; the cast truncates any fraction.
        return getCheckName() + " >= " + threshold + getUnits() + " (" + (int) value + averagedCpuString + ")";
    }


    @Override
    protected String getUnits() {
        return "";
    }
}
