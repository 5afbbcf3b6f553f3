/*
 * Plain holder pairing one configuration id with one alert profile id, one row of the join
 * described in its metadata class; either may be null.
 */
package com.meldaro.uptime.base.notification;

public class ErdcConfigurationAlertProfileMembership {
	
	private Long configurationId;
	private Long alertProfileId;
	public Long getConfigurationId() {
		return configurationId;
	}
	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}
	public Long getAlertProfileId() {
		return alertProfileId;
	}
	public void setAlertProfileId(Long alertProfileId) {
		this.alertProfileId = alertProfileId;
	}
}
