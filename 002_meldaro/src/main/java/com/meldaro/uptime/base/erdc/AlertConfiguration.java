package com.meldaro.uptime.base.erdc;

/** Defines the settings that all alerting objects have in common.
* Any objects for which the user can enable/disable notifications,
* as well as change notification options, should implement this interface.
*/
public interface AlertConfiguration {

	boolean isNotificationEnabled();
	
	void setNotificationEnabled(boolean notificationEnabled);
	
	/**
	 * Nullable Integer, so a caller may find no interval set; ErdcConfiguration starts it at 7200.
	 */
	Integer getAlertInterval();
	
	void setAlertInterval(Integer alertInterval);
	
	boolean isAlertOnCritical();
	
	void setAlertOnCritical(boolean alertOnCritical);
	
	boolean isAlertOnRecovery();
	
	/**
	 * Recovery, critical, warning and unknown each have their own flag, so each can be turned off
	 * alone.
	 */
	void setAlertOnRecovery(boolean alertOnRecovery);
	
	boolean isAlertOnUnknown();
	
	void setAlertOnUnknown(boolean alertOnUnknown);
	
	boolean isAlertOnWarning();
	
	void setAlertOnWarning(boolean alertOnWarning);
}
