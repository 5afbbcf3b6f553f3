/*
 * Session callback that fires notification profiles for an added VMware leaf object. Subclasses
 * supply the settings, which list the action and alert profile ids, and the notification payload.
 * Each id is loaded through the session and executed with that payload. Action profiles run on
 * every call. Alert profiles run only if setRunAlerts(true) was called before the callback
 * executes.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.notification.NotificationProfile;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallbackWithoutResult;
import com.meldaro.uptime.vmware.tasks.NotificationSettings;

import java.util.Collection;

public abstract class VmwareLeafAddedNotification extends SessionCallbackWithoutResult {

    /**
     * Set at the start of each callback so the profile loaders can use it. It only reflects the
     * session of the most recent callback.
     */
    protected Session session;

    /**
     * Defaults to false, so alerts are skipped unless a caller opts in.
     */
    private boolean runAlerts = false;

    @Override
    protected void doInSessionWithoutResult(Session session) {
        this.session = session;

        // Settings and info are each fetched once and shared by every profile run in this
        // callback.
        NotificationSettings settings = getNotificationSettings();
        NotificationInfo notificationInfo = getNotificationInfo();

        Collection<Long> actionProfileIds = settings.getActionProfileIds();
        runActions(notificationInfo, actionProfileIds);
        if (runAlerts) {
            runAlerts(settings, notificationInfo);
        }
    }

    private void runAlerts(NotificationSettings settings, NotificationInfo notificationInfo) {
        Collection<Long> alertProfileIds = settings.getAlertProfileIds();
        for (Long alertProfileId : alertProfileIds) {
            runOneAlert(notificationInfo, alertProfileId);
        }
    }

    private void runActions(NotificationInfo notificationInfo, Collection<Long> actionProfileIds) {
        for (Long actionProfileId : actionProfileIds) {
            runOneAction(notificationInfo, actionProfileId);
        }
    }

    protected abstract NotificationInfo getNotificationInfo();
    protected abstract NotificationSettings getNotificationSettings();

    private void runOneAction(NotificationInfo notificationInfo, Long actionProfileId) {
        ActionProfileLoader loader = new ActionProfileLoader();
        loader.setId(actionProfileId);
        // If the loader returns null, runNotification skips it, so the remaining profiles still
        // run.
        ActionProfile actionProfile = loader.load(session);
        runNotification(actionProfile, notificationInfo);
    }

    private void runOneAlert(NotificationInfo notificationInfo, Long alertProfileId) {
        AlertProfileLoader loader = new AlertProfileLoader();
        loader.setId(alertProfileId);
        AlertProfile alertProfile = loader.load(session);
        runNotification(alertProfile, notificationInfo);
    }

    private void runNotification(NotificationProfile profile, NotificationInfo notificationInfo) {
        if (profile != null) {
            profile.execute(notificationInfo);
        }
    }

    public final void setRunAlerts(boolean runAlerts) {
        this.runAlerts = runAlerts;
    }
}
