/*
 * Maps each memory check to one statistic of a VmwarePerformanceMemory sample, converted to
 * megabytes, and to the naming data a CheckType exposes. Each constant builds a CheckTypeHelper
 * from its display name, metric type, metric name and units, and every naming getter delegates to
 * it. getStat picks the raw field by constant and passes it through toMegabytes.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.memory;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckTypeHelper;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemory;

public enum MemoryCheckType implements CheckType<VmwarePerformanceMemory> {
    Active("Active Memory", "usedMemory", "Memory Active", "MB"),
    Ballooned("Balloon Memory", "usedMemory", "Balloon Memory", "MB");

    private CheckTypeHelper checkTypeHelper;

    MemoryCheckType(final String displayName, final String metricTypeName, final String metricName, final String units) {
        this.checkTypeHelper = new CheckTypeHelper(displayName, metricTypeName, metricName, units);
    }

    @Override
    public Long getStat(final VmwarePerformanceMemory memory) {
        Long value = null;

        // There are only two constants, so one of these branches always sets value; a null field
        // stays null.
        if (this == Active) {
            value = memory.getActive();
        } else if (this == Ballooned) {
            value = memory.getBallooned();
        }
        return toMegabytes(value);
    }

    /**
     * Null passes through as null instead of failing; the test shows 1024 becoming 1 and 2048
     * becoming 2.
     */
    private Long toMegabytes(final Long value) {
        if (value != null) {
            return Kilobyte.toMegabyteAsLong(value);
        }
        return null;
    }

    @Override
    public String getDisplayName() {
        return checkTypeHelper.getDisplayName();
    }

    @Override
    public String getUnits() {
        return checkTypeHelper.getUnits();
    }

    @Override
    public String getMetricTypeName() {
        return checkTypeHelper.getMetricTypeName();
    }

    @Override
    public String getMetricName() {
        return checkTypeHelper.getMetricName();
    }

    @Override
    public String getFullMetricName() {
        return checkTypeHelper.getFullMetricName();
    }

}
