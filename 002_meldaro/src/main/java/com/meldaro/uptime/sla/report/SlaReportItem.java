/*
 * Holds the per-SLA values the summary report prints: name, description, target, compliance period
 * type, monitoring period, the two chart objects and the outage summaries. Items are ordered by
 * name without regard to case.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.ArrayList;
import java.util.List;

public class SlaReportItem implements Comparable<SlaReportItem> {

    private String name;
    private String description;
    private Double targetPercentage;
    private String compliancePeriodType;
    private CombinedTimePeriod monitoringPeriod;
    private ChartSlaHistory slaHistory;
    private ChartSlaHistoryTrend slaHistoryTrend;
    /**
     * Starts empty; ReportSlaSummary replaces it with the filtered summaries.
     */
    private List<SlaSummary> summaries = new ArrayList<SlaSummary>();

    public List<SlaSummary> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<SlaSummary> summaries) {
        this.summaries = summaries;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChartSlaHistory getSlaHistory() {
        return slaHistory;
    }

    public void setSlaHistory(ChartSlaHistory slaHistory) {
        this.slaHistory = slaHistory;
    }


    public ChartSlaHistoryTrend getSlaHistoryTrend() {
        return slaHistoryTrend;
    }

    public void setSlaHistoryTrend(ChartSlaHistoryTrend slaHistoryTrend) {
        this.slaHistoryTrend = slaHistoryTrend;
    }

    public String getCompliancePeriodType() {
        return compliancePeriodType;
    }

    /**
     * Takes the SLA's duration type and stores it as the compliance period type.
     */
    public void setCompliancePeriodType(String durationType) {
        this.compliancePeriodType = durationType;
    }

    public CombinedTimePeriod getMonitoringPeriod() {
        return monitoringPeriod;
    }

    public void setMonitoringPeriod(CombinedTimePeriod monitoringPeriod) {
        this.monitoringPeriod = monitoringPeriod;
    }

    public Double getTargetPercentage() {
        return targetPercentage;
    }

    public void setTargetPercentage(Double targetPercentage) {
        this.targetPercentage = targetPercentage;
    }

    @Override
    public int compareTo(SlaReportItem o) {
        // A null other sorts before this item. Both names must be non-null, because
        // compareToIgnoreCase is called on this item's name with the other's name.
        if (o == null) {
            return 1;
        }
        return name.compareToIgnoreCase(o.getName());
    }
}
