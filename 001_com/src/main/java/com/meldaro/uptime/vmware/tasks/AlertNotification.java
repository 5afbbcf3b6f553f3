/*
 * Notification runner that looks up the alert profile named by the given settings, so the base
 * runner can execute it. A null alert profile id returns null, and the base runner then sends
 * nothing. A new loader is built on every call.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.notification.NotificationProfile;

public class AlertNotification extends NotificationRunner {
    public AlertNotification(NotificationSettings notificationSettings, NotificationInfo info) {
        super(notificationSettings, info);
    }

    @Override
    protected NotificationProfile getNotificationProfile(NotificationSettings notificationSettings) {
        Long alertProfileId = notificationSettings.getAlertProfileId();
        if (alertProfileId == null) {
            return null;
        }

        AlertProfileLoader loader = new AlertProfileLoader();
        loader.setId(alertProfileId);
        return loader.load();
    }
}
