/*
 * Whether one kind of notification is on, plus its action and alert profile ids.
 */
package com.meldaro.uptime.vmware.tasks;

public interface NotificationSettings {

    public boolean isEnabled();

    public Long getActionProfileId();

    public Long getAlertProfileId();
}
