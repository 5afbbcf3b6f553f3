/*
 * Holds one membership of a user in a notification group as a pair of nullable ids, with a
 * no-argument constructor and plain accessors.
 */
package com.meldaro.uptime.base.users;

public class NotificationGroupMembership {
    
    private Long notificationGroupId;
    private Long userId;
    
    public NotificationGroupMembership(){}

    public Long getNotificationGroupId() {
        return notificationGroupId;
    }
    public void setNotificationGroupId(Long notificationGroupId) {
        this.notificationGroupId = notificationGroupId;
    }
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
