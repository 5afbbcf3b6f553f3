/*
 * Holds, for one Virtual Center, the alert and action profile ids to apply to new hosts and new
 * virtual machines. It is a plain bean that VirtualCenterActionAlertSettingsTable maps to one
 * table row keyed by virtualCenterId, with each profile id stored as a string column.
 */
package com.meldaro.uptime.vmware;

public class VirtualCenterActionAlertSettings {

	private String alertProfileIdForNewHosts;
	private String actionProfileIdForNewHosts;
	private String alertProfileIdForNewVms;
	private String actionProfileIdForNewVms;
	/**
	 * Primary key of the row and a foreign key to the VMware object of the Virtual Center.
	 */
	private Long virtualCenterId;

	public String getAlertProfileIdForNewVms() {
		return alertProfileIdForNewVms;
	}

	public void setAlertProfileIdForNewVms(String alertProfileIdForNewVms) {
		this.alertProfileIdForNewVms = alertProfileIdForNewVms;
	}

	public String getActionProfileIdForNewVms() {
		return actionProfileIdForNewVms;
	}

	public void setActionProfileIdForNewVms(String actionProfileIdForNewVms) {
		this.actionProfileIdForNewVms = actionProfileIdForNewVms;
	}

	public String getAlertProfileIdForNewHosts() {
		return alertProfileIdForNewHosts;
	}

	public void setAlertProfileIdForNewHosts(String alertProfileIdForNewHosts) {
		this.alertProfileIdForNewHosts = alertProfileIdForNewHosts;
	}

	public String getActionProfileIdForNewHosts() {
		return actionProfileIdForNewHosts;
	}

	public void setActionProfileIdForNewHosts(String actionProfileIdForNewHosts) {
		this.actionProfileIdForNewHosts = actionProfileIdForNewHosts;
	}

	public void setVirtualCenterId(Long virtualCenterId) {
		this.virtualCenterId = virtualCenterId;
	}

	public Long getVirtualCenterId() {
		return virtualCenterId;
	}
}
