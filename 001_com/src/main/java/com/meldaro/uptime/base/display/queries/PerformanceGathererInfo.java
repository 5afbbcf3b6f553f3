/*
 * Holds the performance gatherer details found for an entity: instance id, base class and base id,
 * all as strings. PerformanceGathererInfoLoader fills it and stores the base class lowercased.
 */
package com.meldaro.uptime.base.display.queries;

public class PerformanceGathererInfo {
	
	private String instanceId;
	private String baseClass;
	private String baseId;
	
	public String getBaseClass() {
		return baseClass;
	}
	
	public void setBaseClass(String baseClass) {
		this.baseClass = baseClass;
	}
	
	public String getBaseId() {
		return baseId;
	}
	
	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}
	
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	
	
 
}
