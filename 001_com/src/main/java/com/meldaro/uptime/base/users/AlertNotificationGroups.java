/*
 * Holds one link between an alert profile and a notification group, stored as two nullable ids and
 * nothing else.
 */
package com.meldaro.uptime.base.users;

public class AlertNotificationGroups {

	private Long alertProfileId;
	private Long notificationGroupId;
	
	public Long getAlertProfileId() {
		return alertProfileId;
	}
	public void setAlertProfileId(Long anAlertProfileId) {
		alertProfileId = anAlertProfileId;
	}

	public Long getNotificationGroupId() {
		return notificationGroupId;
	}
	public void setNotificationGroupId(Long aNotificationGroupId) {
		notificationGroupId = aNotificationGroupId;
	}

}
