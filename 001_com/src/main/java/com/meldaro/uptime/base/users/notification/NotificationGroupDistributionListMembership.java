/*
 * Holds one pairing of a notification group id with a distribution list id: one row of the join
 * table that NotificationGroupDistributionListMembershipMetaData describes. It has no id of its
 * own.
 */
package com.meldaro.uptime.base.users.notification;

public class NotificationGroupDistributionListMembership {

	private Long notificationGroupId;

	private Long distributionListId;

	public Long getNotificationGroupId() {
		return notificationGroupId;
	}
	public void setNotificationGroupId(Long notificattionGroupId) {
		this.notificationGroupId = notificattionGroupId;
	}

	public Long getDistributionListId() {
		return distributionListId;
	}
	public void setDistributionListId(Long distributionListId) {
		this.distributionListId = distributionListId;
	}

}
