/*
 * Holds one SLA's display data for the tactical report: name, description, target percentage,
 * compliance period type, monitoring period, SLA id, and its objectives as SloTacticalItem
 * entries. Items sort by name, ignoring case.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.ArrayList;
import java.util.List;

public class SlaTacticalItem implements Comparable<SlaTacticalItem> {
    private String description;
    private String name;
    private Double targetPercentage;
    private String compliancePeriodType;
    private CombinedTimePeriod monitoringPeriod;
    /**
     * Starts empty so addSlo works without setSlos. setSlos swaps in the caller's list and getSlos
     * hands back the list itself, so changes made through either are shared.
     */
    private List<SloTacticalItem> slos = new ArrayList<>();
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

    /**
     * The display name is stored as the item's name, which is what compareTo orders by.
     */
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

    public void addSlo(SloTacticalItem item) {
        slos.add(item);
    }

    public void setSlaId(Long slaId) {
        this.slaId = slaId;
    }

    public Long getSlaId() {
        return slaId;
    }

    @Override
    public int compareTo(SlaTacticalItem o) {
        // A null argument sorts this item after it. Both names must be non-null, since
        // compareToIgnoreCase is called on them.
        if (o == null) {
            return 1;
        }
        return this.name.compareToIgnoreCase(o.getName());
    }
}
