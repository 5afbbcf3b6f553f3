/*
 * Holds one pairing of an alert profile id with an alert delivery type id, as plain data with
 * getters and setters and no database logic.
 */
package com.meldaro.uptime.base.notification;

public class AlertDeliveryTypeMembership {
	private Long alertProfileId;
	private Long alertDeliveryTypeId;

	public Long getAlertProfileId() {
		return alertProfileId;
	}

	public void setAlertProfileId(Long alertProfileId) {
		this.alertProfileId = alertProfileId;
	}

	public Long getAlertDeliveryTypeId() {
		return alertDeliveryTypeId;
	}

	public void setAlertDeliveryTypeId(Long alertDeliveryTypeId) {
		this.alertDeliveryTypeId = alertDeliveryTypeId;
	}
}
