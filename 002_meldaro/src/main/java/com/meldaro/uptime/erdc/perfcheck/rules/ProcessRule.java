/*
 * Base for rules that score one sample by summing a per-process metric over every process whose
 * name matches a configured regular expression. Subclasses supply the metric, and AverageRule
 * combines the per-sample scores.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.List;

public abstract class ProcessRule extends AverageRule<DataSample> {
    protected String processRegex;

    protected abstract Number getMetric(ProcessInfo process);

    /**
     * Returns 0.0 rather than null when nothing matches, so a sample without the process still
     * counts as zero; the rss test's (140 + 0) / 2 relies on this. A matching process whose metric
     * is null is skipped.
     */
    public Double getStat(DataSample sample) {
        List<ProcessInfo> processes = sample.getProcesses();
        double total = 0.0;
        for (ProcessInfo process : processes) {
            String processName = process.getProcessName();
            Number usage = getMetric(process);
            if (doesNameMatch(processName) && usage != null) {
                total += usage.doubleValue();
            }
        }
        return total;
    }

    private boolean doesNameMatch(String processName) {
        // String.matches needs the whole name to match, so "http" alone does not match "http1".
        // With no regex set nothing matches and the stat is 0.0.
        return processRegex != null && processName.matches(processRegex);
    }


    public void setProcessName(String name) {
        processRegex = name;
    }

    public String getProcessName() {
        return processRegex;
    }

    protected String getCheckName() {
        return "";
    }

    protected String getUnits() {
        return "";
    }

}
