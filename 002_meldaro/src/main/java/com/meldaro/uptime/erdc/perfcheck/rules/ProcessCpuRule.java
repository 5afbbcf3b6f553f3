/*
 * Process rule on CPU percent. Its messages give the threshold and process pattern, then the
 * average truncated toward zero, so 80.9 is shown as 80.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

public class ProcessCpuRule extends ProcessRule
{
    @Override
    protected Number getMetric(ProcessInfo process)
    {
        return process.getCpuUsagePercent();
    }
    
    @Override
    protected String getFormattedMessage(int threshold, double value)
    {
        Double valueDouble = value;
        int formattedValue = valueDouble.intValue();
        return "Process Check: CPU >= " + threshold + "% for " + processRegex + " (" + formattedValue + ")";
    }
}
