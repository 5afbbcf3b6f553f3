/*
 * Contract for alert settings: a master notification switch, an integer alert interval, and one
 * flag for each of critical, warning, unknown and recovery states. ErdcConfiguration satisfies it,
 * and Copy.configuration copies all six values.
 */
package com.meldaro.uptime.base.erdc;

public interface AlertConfiguration {

    boolean isNotificationEnabled();

    void setNotificationEnabled(boolean notificationEnabled);

    int getAlertInterval();

    void setAlertInterval(int alertInterval);

    boolean isAlertOnCritical();

    void setAlertOnCritical(boolean alertOnCritical);

    boolean isAlertOnRecovery();

    void setAlertOnRecovery(boolean alertOnRecovery);

    boolean isAlertOnUnknown();

    void setAlertOnUnknown(boolean alertOnUnknown);

    boolean isAlertOnWarning();

    void setAlertOnWarning(boolean alertOnWarning);

}
