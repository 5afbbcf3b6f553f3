/*
 * Decides whether a monitoring result triggers notifications and, if so, runs every alert profile
 * and then every action profile on the instance. NONE returns at once. Otherwise the next
 * notification count is computed: unchanged on ACK, one higher for any other status. Work proceeds
 * only when the current state is enabled for notification and the do-not-notify time has passed;
 * passing moves that time forward by the alert interval. Each profile is classified against its
 * start and end counts to decide whether it executes, and the new count is then stored in the
 * status.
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
import java.util.Collection;

import org.apache.log4j.Logger;

public class Notification {
	/**
	 * Outcome of matching a count against a profile's range; the two Recovery values are judged by
	 * the last notification count instead of the current one.
	 */
	private enum NotificationCountClassification {
		InRange,
		RecoveryInRange,
		BelowRange,
		AboveRange,
		RecoveryBelowRange,
	}
	
	private static final Logger logger = Logger.getLogger(Notification.class);
	
	/**
	 * Same as the four-argument form with a null session, which is passed on to loadAlertProfiles.
	 */
	public static void processNotifications( ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, ErdcCurrentStatus status) {
		processNotifications(null, instanceWrapper, notifyStatus, status);
	}

	public static void processNotifications(Session session, ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, ErdcCurrentStatus status) {
		if (notifyStatus == NotificationStatus.NONE) {
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "there is no need to notify about this result for now."));
			return;
		}
		logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,"started notification processing"));
		int curNotificationCount = getCurrentNotificationCount(notifyStatus, status);
		AlertConfiguration notificationConfiguration = instanceWrapper.getConfiguration();
		// Profiles are loaded only after the check passes, and the check itself may move the
		// do-not-notify time as a side effect.
		if (shouldRunAlertsAndActions(instanceWrapper, notifyStatus, status, notificationConfiguration)) {
			instanceWrapper.loadAlertProfiles(session);
			runAlerts(instanceWrapper, notifyStatus, curNotificationCount, status);
			runActions(instanceWrapper, notifyStatus, curNotificationCount, status);
			// Stored only when profiles ran, so a skipped result does not advance the count.
			status.setNotificationCount(curNotificationCount);
		}
	}

	/**
	 * Example: a stored count of 2 gives 3 for any status except ACK, and stays 2 for ACK.
	 */
	private static int getCurrentNotificationCount(NotificationStatus notifyStatus, ErdcCurrentStatus status) {
		int curNotificationCount = status.getNotificationCount();
		if (notifyStatus != NotificationStatus.ACK){
			curNotificationCount++;
		}
		return curNotificationCount;
	}

	private static boolean shouldRunAlertsAndActions(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, ErdcCurrentStatus status,
			AlertConfiguration notificationConfiguration) {
		// The && short-circuits, so the do-not-notify time is only checked and moved when the
		// state is configured to notify.
		return 
				isNotificationConfiguredToRun(status.getCurrentState(), notificationConfiguration)
			 && notificationIntervalHasElapsed(instanceWrapper,
					status, 
					notificationConfiguration.getAlertInterval(), 
					notifyStatus);
	}

	private static boolean notificationIntervalHasElapsed(ErdcInstanceWrapper instanceWrapper, ErdcCurrentStatus status, int alertIntervalInSeconds, NotificationStatus notifyStatus) {
		// do not adjust notification time on ACK
		if (notifyStatus == NotificationStatus.ACK)
			return true;
		
		// Example: an interval of 300 seconds becomes 299, so the next window ends 299 seconds
		// from now.
		if (afterDoNotNotifyTime(status)) {
			Calendar endOfNotificationInterval = Calendar.getInstance();
			alertIntervalInSeconds = adjustAlertIntervalToMakeSureExternalEventsCanRun(alertIntervalInSeconds);
			endOfNotificationInterval.add(Calendar.SECOND,
					alertIntervalInSeconds);
			status.setDoNotNotifyUntilTime(endOfNotificationInterval);
			return true;
		} else {
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,"Notification interval has not elapsed"));
			return false;
		}
	}

	private static int adjustAlertIntervalToMakeSureExternalEventsCanRun(int alertIntervalInSeconds) {
		// Shortens the interval by one second with a floor of 0: 60 gives 59, and 0 stays 0.
		return Math.max(alertIntervalInSeconds - 1, 0);
	}

	private static boolean afterDoNotNotifyTime(ErdcCurrentStatus status) {
		// A do-not-notify time equal to the current time counts as elapsed.
		return status.getDoNotNotifyUntilTime().getTimeInMillis() <= System
				.currentTimeMillis();
	}

	public static void runAlerts(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, int curNotificationCount, ErdcCurrentStatus currentStatus) {
		// Reads the alert profiles already held by the wrapper; processNotifications loads them
		// just before calling this.
		Collection<AlertProfile> alerts = instanceWrapper.getAlertProfiles();
		logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper, "Number of alerts to run : " + alerts.size()));

		for (AlertProfile ap : alerts) {
			processNotificationProfile(instanceWrapper, notifyStatus, curNotificationCount, ap, currentStatus);
		}
	}

	private static void runActions(ErdcInstanceWrapper instance, NotificationStatus notifyStatus, int curNotificationCount, ErdcCurrentStatus currentStatus) {
		Collection<ActionProfile> profiles = instance.getActionProfiles();
		logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Number of actions to run : " + profiles.size()));
		for (ActionProfile ap : profiles) {
			processNotificationProfile(instance,notifyStatus, curNotificationCount, ap, currentStatus);
		}
	}

	private static void processNotificationProfile(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, int curNotificationCount, NotificationProfile profile, ErdcCurrentStatus currentStatus) {
		
		String notificationRange = "notification range [" + profile.getNotificationStart() + ", " + profile.getNotificationEnd() + "].";
		
		// InRange and RecoveryInRange both execute the profile; every other classification only
		// logs.
		switch(getNotificationCountClassification(profile, curNotificationCount, currentStatus.getLastNotificationCount(), notifyStatus)) {
		case InRange:
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,"Running " + profile.getName() + ": " + curNotificationCount + " is in " + notificationRange));
			profile.execute(instanceWrapper, notifyStatus, currentStatus);
			break;
		case RecoveryInRange:
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,"Running " + profile.getName() + ": last notification count " + currentStatus.getLastNotificationCount() + " is at or above start of " + notificationRange));
			profile.execute(instanceWrapper, notifyStatus, currentStatus);
			break;
		case BelowRange:
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,profile.getName() + " not run: " + curNotificationCount + " is below " + notificationRange));
			break;
		case AboveRange:
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,profile.getName() + " not run: " + curNotificationCount + " is above " + notificationRange));
			break;
		case RecoveryBelowRange:
			logger.debug(LogMessageFormatter.formatErdcMessage(instanceWrapper,profile.getName() + " not run: no previous CRIT/WARN notifications were sent since last notification count " + currentStatus.getLastNotificationCount() + " is below " + notificationRange));
			break;
		default: break;
		}
	}

	private static NotificationCountClassification getNotificationCountClassification(
			NotificationProfile profile, int curNotificationCount, int lastNotificationCount, NotificationStatus notifyStatus) {
		// Recovery and ACK look at the last notification count and ignore the end. Example: with
		// start 3, a last count of 2 gives RecoveryBelowRange and a last count of 3 gives
		// RecoveryInRange.
		if (notifyStatus == NotificationStatus.RECOVERY || notifyStatus == NotificationStatus.ACK) {
			if (lastNotificationCount < profile.getNotificationStart())
				return NotificationCountClassification.RecoveryBelowRange;
			else
				return NotificationCountClassification.RecoveryInRange;
		} else if (curNotificationCount < profile.getNotificationStart())
			return NotificationCountClassification.BelowRange;
		else if (profile.getNotificationEnd() != 0
				&& curNotificationCount > profile.getNotificationEnd()) {
			return NotificationCountClassification.AboveRange;
		} else {
			return NotificationCountClassification.InRange;
		}
	}

	private static boolean isNotificationConfiguredToRun(ErdcSavedState state, AlertConfiguration notificationConfiguration) {
		boolean shouldRun = false;
		// True only when notification is enabled and at least one state and flag pair matches. A
		// failed pair falls through to the next check, and recovery requires exactly OK_RECOVERY.
		if (notificationConfiguration.isNotificationEnabled()){
			if (state.isCrit() && notificationConfiguration.isAlertOnCritical()){
				shouldRun = true;
			}	else if (state.isWarn() && notificationConfiguration.isAlertOnWarning()){
				shouldRun = true;
			}	else if (state.isUnknown() && notificationConfiguration.isAlertOnUnknown()){
				shouldRun = true;
			}	else if (state.equals(ErdcSavedState.OK_RECOVERY) && notificationConfiguration.isAlertOnRecovery()){
				shouldRun = true;
			}
		}	
		return shouldRun;
	}
}
