/*
 * Groups the cpu, memory and page-scan statistics that StatisticPointsLoader fills for one entity
 * and time range, so a single query returns all three. Each getter returns null until its setter
 * is called.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

public class StatisticPointsContainer {

    private StatisticPoints cpuStats;
    private StatisticPoints memStats;
    private StatisticPoints pageStats;

    public StatisticPoints getCpuStats() {
        return cpuStats;
    }

    public void setCpuStats(StatisticPoints cpuStats) {
        this.cpuStats = cpuStats;
    }

    public StatisticPoints getMemStats() {
        return memStats;
    }

    public void setMemStats(StatisticPoints memStats) {
        this.memStats = memStats;
    }

    public StatisticPoints getPageStats() {
        return pageStats;
    }

    public void setPageStats(StatisticPoints pageStats) {
        this.pageStats = pageStats;
    }
}
