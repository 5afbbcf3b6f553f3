/*
 * Mutable holder for one SLA entity's current state: display name, availability percentage,
 * analysis text, status string, monitoring period, downtime figures, a replicated flag and a link
 * object. It has no logic of its own, and each getter returns exactly what the matching setter
 * stored. Object fields start as null. SlaStatusComparator sorts instances by the status field
 * alone, using the ranking defined in StatusComparator.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.ems.datacenter.LdcLink;
import com.meldaro.uptime.sla.SlaPeriod;

public class SlaCurrentStatus {

    private Long slaEntityId;
    private String displayName;
    private Double availabilityPercentage;
    private String analysis;
    /**
     * The values StatusComparator ranks are CRIT, WARN, OK, UNKNOWN and MAINT, worst first. Any
     * other string ties with other unknown strings and sorts before the known ones. The value must
     * not be null when sorting, because the comparison calls equals on it.
     */
    private String status;
    private SlaPeriod monitoringPeriod;
    /**
     * The three downtime figures are boxed Integers, so each stays null until it is set, unlike
     * the primitive replicated flag.
     */
    private Integer downtime;
    private Integer allowedDowntime;
    private Integer downtimePercentage;
    /**
     * As a primitive, this flag is false until setReplicated is called.
     */
    private boolean replicated;
    private LdcLink ldcLink;

    public boolean isReplicated() {
        return replicated;
    }

    public void setReplicated(boolean replicated) {
        this.replicated = replicated;
    }

    public Integer getAllowedDowntime(){
        return allowedDowntime;

    }

    public void setAllowedDowntime(Integer allowedDowntime){
        this.allowedDowntime = allowedDowntime;
    }

    public String getAnalysis(){
        return analysis;
    }

    public void setAnalysis(String analysis){
        this.analysis = analysis;
    }

    public Double getAvailabilityPercentage(){
        return availabilityPercentage;
    }

    public void setAvailabilityPercentage(Double availabilityPercentage){
        this.availabilityPercentage = availabilityPercentage;
    }

    public String getDisplayName(){
        return displayName;
    }

    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }

    public Integer getDowntime(){
        return downtime;
    }

    public void setDowntime(Integer downtime){
        this.downtime = downtime;
    }

    public SlaPeriod getMonitoringPeriod(){
        return monitoringPeriod;
    }

    public void setMonitoringPeriod(SlaPeriod monitoringPeriod){
        this.monitoringPeriod = monitoringPeriod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getSlaEntityId() {
        return slaEntityId;
    }

    public void setSlaEntityId(Long id) {
        this.slaEntityId = id;
    }

    public Integer getDowntimePercentage() {
        return downtimePercentage;
    }

    public void setDowntimePercentage(Integer downtimePercentage) {
        this.downtimePercentage = downtimePercentage;
    }

    public void setLdcLink(LdcLink ldcLink){
        this.ldcLink = ldcLink;
    }

    public LdcLink getLdcLink(){
        return this.ldcLink;
    }
}
