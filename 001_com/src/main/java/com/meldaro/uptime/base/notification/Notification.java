/*
 * Decides whether a check result should trigger an instance's alert and action profiles, and runs
 * them. processNotifications drops NONE results and works out the next notification number. It
 * then requires both that the configuration wants alerts for this state and that the quiet window
 * has passed, or that the result is an acknowledgement. Only then does it load alert profiles, run
 * every alert profile before every action profile, and store the new count. The status object is
 * shared state: this code reads and writes its notification count and its do-not-notify-until
 * time.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.erdc.AlertConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.logging.LogMessageFormatter;

import java.util.Calendar;
import java.util.Set;

import org.apache.log4j.Logger;

public class Notification {
	private static Logger logger = Logger.getLogger(Notification.class);

    public static void processNotifications(ErdcInstanceWrapper instanceWrapper,
            NotificationStatus notifyStatus, ErdcCurrentStatus status) {
    	// Delegates with a null session, which is handed on to loadAlertProfiles.
    	processNotifications(null,instanceWrapper,notifyStatus,status);
    }
    
    public static void processNotifications(Session session, ErdcInstanceWrapper instanceWrapper,
            NotificationStatus notifyStatus, ErdcCurrentStatus status) {

        // NONE leaves the status untouched: the count does not change and neither does the quiet
        // window.
        if (notifyStatus == NotificationStatus.NONE) {
        	logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "there is no need to notify about this result for now."));
            return;
        }
        
        logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "started notification processing"));
        
        // Computed before the gate but written back only when profiles run, so a blocked result
        // leaves the stored count as it was.
        int curNotificationCount = getCurrentNotificationCount(notifyStatus, status);
    
        AlertConfiguration notificationConfiguration = instanceWrapper.getConfiguration();
        // Order matters: if the state is not configured to alert, && skips
        // shouldRunAlertsAndActions, so the quiet window is not restarted.
        if (isNotificationConfiguredToRun(status.getCurrentState(), notificationConfiguration)
                && shouldRunAlertsAndActions(instanceWrapper,notifyStatus,status,notificationConfiguration)) {
        	
        	// load alert profiles for the erdc instance into the wrapper
            instanceWrapper.loadAlertProfiles(session);
            
            // Alerts run before actions, and the count is saved only after both loops finish.
            runAlerts(instanceWrapper, notifyStatus, curNotificationCount, status);
            runActions(instanceWrapper, notifyStatus, curNotificationCount, status);
            status.setNotificationCount(curNotificationCount);
        }
        
    }

    private static int getCurrentNotificationCount(
            NotificationStatus notifyStatus, ErdcCurrentStatus status) {
        // Example: a stored count of 3 becomes 4 for PROBLEM and stays 3 for ACK, so an
        // acknowledgement never advances escalation.
        int curNotificationCount = status.getNotificationCount();
        if (notifyStatus != NotificationStatus.ACK) {
            curNotificationCount++;
        }
        return curNotificationCount;
    }

    private static boolean shouldRunAlertsAndActions(ErdcInstanceWrapper instanceWrapper,
            NotificationStatus notifyStatus, ErdcCurrentStatus status,
            AlertConfiguration notificationConfiguration) {
        // The interval check runs first. When it passes, it restarts the quiet window even for
        // ACK. When it fails, ACK still lets profiles run and the window stays as it was.
        return notificationIntervalHasElapsed(instanceWrapper, status, notificationConfiguration.getAlertInterval()) || notifyStatus == NotificationStatus.ACK;
    }


    private static boolean notificationIntervalHasElapsed(
            ErdcInstanceWrapper instanceWrapper, ErdcCurrentStatus status,
            int alertIntervalInSeconds) {
        boolean alerted = false;
        // Example: an interval of 360 sets the next allowed time six minutes from now; an interval
        // of 0 sets it to now, so the next call passes again.
        if (canNotify(status)) {
            alerted = true;
            Calendar endOfNotificationInterval = Calendar.getInstance();
            endOfNotificationInterval.add(Calendar.SECOND, alertIntervalInSeconds);
            status.setDoNotNotifyUntilTime(endOfNotificationInterval);
        } else {
        	logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "Notification interval has not elapsed"));
        }
        return alerted;
    }

    private static boolean canNotify(ErdcCurrentStatus status) {
        // The boundary counts as elapsed: a stored time equal to now allows notification.
        return status.getDoNotNotifyUntilTime().getTimeInMillis() <= System.currentTimeMillis();
    }
    
    /**
     * Public and free of the state, interval and count-update logic; each alert profile meets only
     * the per-profile range test against the count given.
     */
    public static void runAlerts(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, 
                                 int curNotificationCount, ErdcCurrentStatus currentStatus) {
    	Set<AlertProfile> alerts = instanceWrapper.getAlertProfiles();

    	logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "Number of alerts to run : " + alerts.size()));

    	for(AlertProfile ap : alerts) {
    		processNotificationProfile(instanceWrapper, notifyStatus, curNotificationCount, ap, currentStatus);
    	}
    }

    private static void runActions(ErdcInstanceWrapper instance,
            NotificationStatus notifyStatus, int curNotificationCount, ErdcCurrentStatus currentStatus) {
        Set<ActionProfile> profiles = instance.getActionProfiles();

        logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Number of actions to run : " + profiles.size()));

        for (ActionProfile ap : profiles) {
            processNotificationProfile(instance, notifyStatus, curNotificationCount, ap, currentStatus);
        }

    }

    private static void processNotificationProfile(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, 
                                                int curNotificationCount, NotificationProfile profile, ErdcCurrentStatus currentStatus) {
        // Runs when start <= count and either end is 0 (no upper limit) or count <= end. Example:
        // start 2 and end 10 skip count 1, run 2 through 10 and skip 11.
        if (curNotificationCount >= profile.getNotificationStart()) {
            if ((profile.getNotificationEnd() == 0)
                    || (curNotificationCount <= profile.getNotificationEnd())) {
            	logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "Starting profile notification number "
                        + curNotificationCount));
                profile.execute(instanceWrapper,notifyStatus, currentStatus);
            } else {
            	logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "Profile not run: outside notification range."));
            }
        } else {
        	String name = profile.getName();
        	logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "Profile (" + name + ") cannot run yet"));
        }
    }

    /**
     * Checks if the current state of the erdc should cause an alert for
     * the notification
     * @param state the current state of the erdc
     * @param notificationConfiguration the notification configuration for the erdc
     * @return true if it should notify
     */
    private static boolean isNotificationConfiguredToRun(ErdcSavedState state,
            AlertConfiguration notificationConfiguration) {
        boolean shouldRun = false;
        // A state that is critical while critical alerting is off still falls through to the
        // warning, unknown and recovery tests. Recovery is matched by equality with OK_RECOVERY.
        if (notificationConfiguration.isNotificationEnabled()) {
            if (state.isCrit() && notificationConfiguration.isAlertOnCritical()) {
                shouldRun = true;
            } else if (state.isWarn() && notificationConfiguration.isAlertOnWarning()) {
                shouldRun = true;
            } else if (state.isUnknown() && notificationConfiguration.isAlertOnUnknown()){
                shouldRun = true;
            } else if (state.equals(ErdcSavedState.OK_RECOVERY)
                    && notificationConfiguration.isAlertOnRecovery()) {
                shouldRun = true;
            }
        }
        return shouldRun;
    }

}
