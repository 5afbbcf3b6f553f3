/*
 * Selects which memory figure of a process a memory check reads, identified by a display
 * description. getMetricFor matches the description exactly and falls back to None, whose stat is
 * always null.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.performance.statistics.ProcessInfo;

public enum ProcessMemoryCheckType
{
    PrivateMemoryRss("Private Memory / RSS"),
    TotalMemory("Total Memory / Virtual Memory"),
    None("");

    private String description;

    private ProcessMemoryCheckType(String description)
    {
        this.description  = description;
    }

    /**
     * PrivateMemoryRss reads the resident set size, and TotalMemory reads the memory used.
     */
    public Long getStat(ProcessInfo processInfo) {
        if (this == PrivateMemoryRss) {
            return processInfo.getResidentSetSize();
        }else if(this == TotalMemory) {
            return processInfo.getMemoryUsed();
        }
        return null;
    }

    public String getDescription()
    {
        return description;
    }

    public static ProcessMemoryCheckType getMetricFor(String metric)
    {
        for (ProcessMemoryCheckType type : values())
        {
            if (type.getDescription().equals(metric))
            {
                return type;
            }
        }
        return None;
    }
}
