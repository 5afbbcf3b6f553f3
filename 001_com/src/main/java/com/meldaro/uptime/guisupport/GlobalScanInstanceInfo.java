/*
 * Carries one row of the instance query: the instance id, the id of its host entity, whether the
 * instance is hidden, its status mnemonic and whether that status is acknowledged.
 * GlobalScanInstanceInfoLoader fills it, and the entity list loader reads it to group instances
 * under hosts and count their states.
 */
package com.meldaro.uptime.guisupport;

public class GlobalScanInstanceInfo {
	private Long instanceId;
	private Long hostId;
	private boolean hidden;
	private String stateString;
	private boolean acknowledged;
	
	public boolean isHidden() {
		return hidden;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public Long getHostId() {
		return hostId;
	}
	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}
	public Long getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}
	public String getStateString() {
		return stateString;
	}
	public void setStateString(String stateString) {
		this.stateString = stateString;
	}
	public boolean isAcknowledged() {
		return acknowledged;
	}
	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}
}
