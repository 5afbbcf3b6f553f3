/*
 * Holds one row of the join between action profiles and actions: an action profile id paired with
 * an action id.
 */
package com.meldaro.uptime.base.notification;

public class ActionProfileMembership {
	private Long actionProfileId;
	private Long actionId;

	public Long getActionProfileId() {
		return actionProfileId;
	}

	public void setActionProfileId(Long actionProfileId) {
		this.actionProfileId = actionProfileId;
	}

	public Long getActionId() {
		return actionId;
	}

	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}

}
