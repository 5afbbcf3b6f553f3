/*
 * Holds one SLA's display data for the detailed report: name, description, target percentage,
 * compliance period type, monitoring period, id and its SLO items, as read by
 * ReportSlaDetailedXmlFormatter. Getters return the fields as stored. getSlos returns the live
 * list, so changes through it or through addSlo alter this item.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.ArrayList;
import java.util.List;

public class SlaTacticalItem {
    private String description;

    private String name;

    /**
     * Null until set. The formatter calls doubleValue() on it, so it must be set before XML
     * output.
     */
    private Double targetPercentage;

    private String compliancePeriodType;

    private CombinedTimePeriod monitoringPeriod;

    /**
     * Starts as an empty list. setSlos replaces it by reference, after which addSlo appends to the
     * caller's list.
     */
    private List<SloTacticalItem> slos = new ArrayList<SloTacticalItem>();

    /**
     * The formatter passes this as the slaId parameter on every member chart URL.
     */
    private Long slaId;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String displayName) {
        this.name = displayName;
    }

    public CombinedTimePeriod getMonitoringPeriod() {
        return monitoringPeriod;
    }

    public Double getTargetPercentage() {
        return targetPercentage;
    }

    public String getCompliancePeriodType() {
        return compliancePeriodType;
    }

    public void setCompliancePeriodType(String durationType) {
        this.compliancePeriodType = durationType;
    }

    public void setMonitoringPeriod(CombinedTimePeriod monitoringPeriod) {
        this.monitoringPeriod = monitoringPeriod;
    }

    public void setTargetPercentage(Double targetPercentage) {
        this.targetPercentage = targetPercentage;
    }

    public List<SloTacticalItem> getSlos() {
        return slos;
    }

    public void setSlos(List<SloTacticalItem> slos) {
        this.slos = slos;
    }

    public void addSlo(SloTacticalItem slo) {
        this.slos.add(slo);
    }

    public void setSlaId(Long slaId) {
        this.slaId = slaId;
    }

    public Long getSlaId() {
        return slaId;
    }
}
