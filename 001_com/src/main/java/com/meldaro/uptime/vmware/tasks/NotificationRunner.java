/*
 * Base runnable for notifications. run sends the stored info only when the settings report enabled
 * and the subclass resolves a non-null profile, so a disabled setting or a missing profile id
 * makes run do nothing. Subclasses only choose which profile id in the settings to load.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.notification.NotificationProfile;

public abstract class NotificationRunner implements Runnable {

    private final NotificationSettings notificationSettings;
    private final NotificationInfo info;

    public NotificationRunner(NotificationSettings notificationSettings, NotificationInfo info) {
        this.notificationSettings = notificationSettings;
        this.info = info;
    }

    protected abstract NotificationProfile getNotificationProfile(NotificationSettings notificationSettings);

    @Override
    public void run() {
        if (notificationSettings.isEnabled()) {
            NotificationProfile notification = getNotificationProfile(notificationSettings);
            if (notification != null) {
                notification.execute(info);
            }
        }
    }
}
