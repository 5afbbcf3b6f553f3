/*
 * Process rule on a memory figure picked by the check type. getStat divides the inherited
 * per-sample stat by the integer from MemoryUnit.MB.getKbValue(). Messages show the check type's
 * description, the threshold in MB, the process pattern and the average truncated toward zero.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.fscap.MemoryUnit;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

public class ProcessMemoryRule extends ProcessRule
{
    private final ProcessMemoryCheckType memoryType;

    public ProcessMemoryRule(ProcessMemoryCheckType memoryType)
    {
        this.memoryType = memoryType;
    }

    @Override
    public Double getStat(DataSample sample)
    {
        Double stat = super.getStat(sample);
        return stat / MemoryUnit.MB.getKbValue().intValue();
    }

    @Override
    protected Number getMetric(ProcessInfo process)
    {
        return memoryType.getStat(process);
    }

    @Override
    protected String getFormattedMessage(int threshold, double value)
    {
        Double valueDouble = value;
        int formattedValue = valueDouble.intValue();
        String metric = memoryType.getDescription();
        return "Process Memory Check: " + metric + " >= " + threshold + "MB for " + processRegex + " (" + formattedValue + ")";
    }
}
