/*
 * Holds the settings of one SLA: target percentage, monitoring period, duration type, description,
 * maintenance flag and its set of objectives. Two links are held twice, once as a loaded object
 * and once as a raw id. setSla copies the host id into entityId, and getMonitoringPeriodId prefers
 * the loaded period's id over the stored one.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.HashSet;
import java.util.Set;

public class SlaDetails {
	private Long id;
	private Long entityId;
	private ServiceLevelAgreement sla;
	private Double targetPercentage;
	private CombinedTimePeriod monitoringPeriod;
	private Long monitoringPeriodId;
	/**
	 * New instances start as weekly with downOnMaintenance true until a caller sets otherwise.
	 */
	private String durationType = "weekly";
	private String description;
	private boolean downOnMaintenance = true;
	
	private Set<ServiceLevelObjective> objectives = new HashSet<ServiceLevelObjective>();

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getEntityId() {
		return this.entityId;
	}
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public ServiceLevelAgreement getSla() {
		return this.sla;
	}
	public void setSla(ServiceLevelAgreement sla) {
		this.sla = sla;
		// A null sla leaves entityId unchanged, so clearing the agreement does not clear the
		// stored entity id.
		if (sla != null)
			entityId = sla.getHostId();
	}

	public Double getTargetPercentage() {
		return this.targetPercentage;
	}
	public void setTargetPercentage(Double percentage) {
		this.targetPercentage = percentage;
	}
	
	public Set<ServiceLevelObjective> getObjectives() {
		return objectives;
	}
	public void setObjectives(Set<ServiceLevelObjective> objectives) {
		// The set is kept by reference, so addObjective later adds into whatever set was passed in
		// here.
		this.objectives = objectives;
	}
	
	public CombinedTimePeriod getMonitoringPeriod() {
		return this.monitoringPeriod;
	}
	public void setMonitoringPeriod(CombinedTimePeriod timePeriod) {
		this.monitoringPeriod = timePeriod;
	}
	
	public Long getMonitoringPeriodId() {
		// Example: with 7 stored as the period id and a loaded period whose id is 9, this returns
		// 9.
		if (monitoringPeriod != null)
			return monitoringPeriod.getId();
		else
			return monitoringPeriodId;
	}
	public void setMonitoringPeriodId(Long monitoringPeriodId) {
		this.monitoringPeriodId = monitoringPeriodId;
	}
	
	public String getDurationType() {
		return this.durationType;
	}
	public void setDurationType(String durationType) {
		this.durationType = durationType;
	}
	public void addObjective(ServiceLevelObjective objective) {
		objectives.add(objective);
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public boolean isDownOnMaintenance() {
		return downOnMaintenance;
	}
	public void setDownOnMaintenance(boolean downOnMaintenance) {
		this.downOnMaintenance = downOnMaintenance;
	}
}
