package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;

/**
 * Shared by alert and action profiles. Notification uses the start and end values to limit which
 * notification numbers trigger execute.
 */
public interface NotificationProfile {
    /**
     * gets the alert's start
     * 
     * @return (int) notification number from which the profile runs
     */
    public int getNotificationStart();

    /**
     * gets the alert's end
     * 
     * @return (int) last notification number the profile runs for, 0 for no limit
     */
    public int getNotificationEnd();
   
    /**
     * executes the alert
     */
    public void execute(ErdcInstanceWrapper erdc, NotificationStatus notifyStatus, ErdcCurrentStatus state);
    
    /**
     * Works from a prepared NotificationInfo instead of the live ERDC; the meaning of the returned
     * string is set by implementations.
     */
    public String execute(NotificationInfo info);
    
    public String getName();
}
