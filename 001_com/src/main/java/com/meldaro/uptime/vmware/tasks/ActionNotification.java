/*
 * Notification runner that looks up the action profile named by the given settings, so the base
 * runner can execute it. A null action profile id returns null, and the base runner then sends
 * nothing. A new loader is built on every call.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.notification.NotificationProfile;

public class ActionNotification extends NotificationRunner {
    public ActionNotification(NotificationSettings notificationSettings, NotificationInfo info) {
        super(notificationSettings, info);
    }

    @Override
    protected NotificationProfile getNotificationProfile(NotificationSettings notificationSettings) {
        Long actionProfileId = notificationSettings.getActionProfileId();
        if (actionProfileId == null) {
            return null;
        }

        ActionProfileLoader loader = new ActionProfileLoader();
        loader.setId(actionProfileId);
        return loader.load();
    }
}
