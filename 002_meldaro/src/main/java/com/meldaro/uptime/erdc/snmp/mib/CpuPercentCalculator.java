package com.meldaro.uptime.erdc.snmp.mib;

import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;

/**
 * Works out the CPU usage percentages between two samples of the UCD-SNMP raw CPU counters. The
 * counters and the system ticks both count hundredths of a second, so a counter's rise times 100
 * over the ticks elapsed is the percentage of time spent.
 */
public class CpuPercentCalculator extends SnmpReferencedValueCalculator {

    public CpuPercentCalculator() {
        super();
    }

    /**
     * A value is null when its counter or either tick count is missing from a sample, or when no
     * time has elapsed. A drop in the ticks is taken as a 32-bit wrap, like a drop in a counter.
     */
    public CpuPercentValues calculate(SnmpReferenceData first, SnmpReferenceData second) {
        CpuPercentValues values = new CpuPercentValues();
        // A drop in the ticks counts as a wrap. Example: a counter rising 150 over 500 ticks gives
        // 150 * 100 / 500 = 30 percent.
        Long elapsedTicks = calculateLongRawDifference(first.getSystemTicks(), second.getSystemTicks());
        // A null tick difference stays null and makes all three percentages null.
        Double elapsedTime = (elapsedTicks == null) ? null : new Double(elapsedTicks);

        values.setCpuSys(calculatePercent(calculateRawDifference(first.getCpuSys(), second.getCpuSys()), elapsedTime));
        values.setCpuUsr(calculatePercent(calculateRawDifference(first.getCpuUsr(), second.getCpuUsr()), elapsedTime));
        values.setCpuWait(calculatePercent(calculateRawDifference(first.getCpuWait(), second.getCpuWait()), elapsedTime));
        return values;
    }
}
