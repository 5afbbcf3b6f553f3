/*
 * Exposes the alert and action profile ids that a notification uses.
 */
package com.meldaro.uptime.vmware.tasks;

import java.util.Collection;

public interface NotificationSettings {

    public Collection<Long> getAlertProfileIds();
    public Collection<Long> getActionProfileIds();
}
