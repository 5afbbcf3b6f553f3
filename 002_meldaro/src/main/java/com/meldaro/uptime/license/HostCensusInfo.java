/*
 * Mutable holder for one host's name, system type, subtype and monitored flag.
 * LicenseConsumedCounter reads these values to decide whether the host consumes a license. It can
 * be filled from an UptimeHost, from explicit values, or one field at a time through setters after
 * the no-argument constructor, which is how the JDBC loader fills it.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

public class HostCensusInfo {
	private String hostname;
	private boolean monitored;
	private EntityTypes.SystemType systemType;
	private EntitySubTypes.SubType subType;

	/**
	 * Leaves every field null or false until the setters run.
	 */
	public HostCensusInfo() {
	}
	
	/**
	 * Copies the four values once, so later changes to the UptimeHost do not show up here.
	 */
	public HostCensusInfo(UptimeHost uptimeHost){
		this.hostname = uptimeHost.getHostname();
		this.systemType = uptimeHost.getSystemType();
		this.subType = uptimeHost.getSubType();
		this.monitored = uptimeHost.isMonitored();
	}

	public HostCensusInfo(String hostname, EntityTypes.SystemType systemType, EntitySubTypes.SubType subType, boolean monitored) {
		this.hostname = hostname;
		this.systemType = systemType;
		this.subType = subType;
		this.monitored = monitored;
	}
	
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getHostName(){
		return this.hostname;
	}

	public EntityTypes.SystemType getSystemType() {
		return systemType;
	}

	public void setSystemType(EntityTypes.SystemType systemType) {
		this.systemType = systemType;
	}

	public EntitySubTypes.SubType getSubType() {
		return subType;
	}

	public void setSubType(EntitySubTypes.SubType subType) {
		this.subType = subType;
	}

	public boolean isMonitored() {
		return monitored;
	}

	public void setMonitored(boolean monitored) {
		this.monitored = monitored;
	}

}
