/*
 * Holds what the summary report shows for one SLA: values copied from the SLA's details, two
 * configured chart objects, and the periods listed in the outage table. ReportSlaSummary fills it
 * through the setters and collects the items for SlaSummaryReportXmlFormatter.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.ArrayList;
import java.util.List;

public class SlaReportItem {
    /**
     * Filled from the host display name, not from the SLA details.
     */
    private String name;
    private String description;
    private Double targetPercentage;
    /**
     * Set from the details' duration type, not from the compliance period chosen for the report.
     */
    private String compliancePeriodType;
    private CombinedTimePeriod monitoringPeriod;

    private ChartSlaHistory slaHistory;
    private ChartSlaHistoryTrend slaHistoryTrend;
    /**
     * Starts empty, so getSummaries is non-null unless a caller passes null to the setter. The
     * report stores only periods that are not at exactly 100 percent, and only when the outage
     * table option is on.
     */
    private List<SlaSummary> summaries = new ArrayList<SlaSummary>();

    public List<SlaSummary> getSummaries() {
        // Returns the stored list itself, so changes a caller makes to it show up here.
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
}
