/*
 * Exposes the alert part of the ERDC configuration to the page: the notification switch, the alert
 * interval and which state changes raise an alert. Each setter writes straight through to the
 * shared instance's configuration, so other sections built on the same instance see the change at
 * once.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;

import net.sf.oval.configuration.annotation.IsInvariant;
import net.sf.oval.constraint.Min;
import net.sf.oval.constraint.NotNull;

public class ErdcAlertSettings {
    private final ErdcInstance instance;

    public ErdcAlertSettings(final ErdcInstance instance) {
        this.instance = instance;
    }

    public void setNotification(boolean allowNotifications) {
        instance.getConfiguration().setNotificationEnabled(allowNotifications);
    }

    /**
     * Validated as an invariant: it must be non-null and at least 0. The value is returned as
     * stored, and setAlertInterval stores it in seconds.
     */
    @IsInvariant
    @NotNull(message="You must enter a positive number for Alert Interval")
    @Min(value = 0, message="You must enter a positive number for Alert Interval")
    public Integer getAlertInterval() {
        return instance.getConfiguration().getAlertInterval();
    }

    /**
     * Set the alert interval in minutes.
     *
     * @param alertInterval in minutes between each alert.
     */
    public void setAlertInterval(final Integer alertInterval) {
        // Input is in minutes and is stored in seconds: 5 becomes a 5-minute TimeInterval and is
        // stored as 300.
        TimeInterval minutes = TimeInterval.minutes(alertInterval);
        instance.getConfiguration().setAlertInterval(minutes.asSeconds());
    }

    public void setAlertOnCritical(boolean alertOnCritical) {
        instance.getConfiguration().setAlertOnCritical(alertOnCritical);
    }

    public void setAlertOnWarning(boolean alertOnWarning) {
        instance.getConfiguration().setAlertOnWarning(alertOnWarning);
    }

    public void setAlertOnRecovery(boolean alertyOnRecovery) {
        instance.getConfiguration().setAlertOnRecovery(alertyOnRecovery);
    }

    public void setAlertOnUnknown(boolean alertyOnUnknown) {
        instance.getConfiguration().setAlertOnUnknown(alertyOnUnknown);
    }
}
