/*
 * Row object pairing one configuration id with one action profile id, filled by
 * ErdcConfigurationSaverDeleter and stored through
 * ErdcConfigurationActionProfileMembershipMetaData.
 */
package com.meldaro.uptime.base.erdc;

public class ErdcConfigurationActionProfileMembership {

	private Long erdcConfigurationId;
	private Long actionProfileId;

	public Long getErdcConfigurationId() {
		return erdcConfigurationId;
	}

	public void setErdcConfigurationId(Long erdcConfigurationId) {
		this.erdcConfigurationId = erdcConfigurationId;
	}

	public Long getActionProfileId() {
		return actionProfileId;
	}

	public void setActionProfileId(Long actionProfileId) {
		this.actionProfileId = actionProfileId;
	}
}
