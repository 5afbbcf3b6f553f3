/*
 * Sums the CPU usage percent of every process whose name exactly matches the configured name, and
 * uses that name as the check name in messages.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

import java.util.List;

public class ProcessRules extends PerformanceCheckRule {
	private String matchingName;

	public void setProcessName(String name) {
		matchingName = name;
	}

    public String getProcessName() {
        return matchingName;
    }
    
	public Double getStat(DataSample ds) {
		List<ProcessInfo> processes = ds.getProcesses();
		double total = 0;
		
		for (ProcessInfo next : processes) {
			String name = next.getProcessName();
            Double x = next.getCpuUsagePercent();
            // With no name set or no match the total is 0 rather than null, so the sample still
            // counts in the average; entries without a CPU value are skipped.
            if (matchingName != null && matchingName.equals(name) && x != null) {
				total += x;
			}
		}
		return total;
	}
	
	@Override
	protected String getCheckName() {
		return matchingName;
	}

}
