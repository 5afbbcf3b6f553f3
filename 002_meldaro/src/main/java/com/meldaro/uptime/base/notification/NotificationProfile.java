/*
 * Contract shared by alert and action profiles. Notification reads the start and end counts to
 * decide whether to call execute, and an end of 0 means no upper bound.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;

public interface NotificationProfile {
	public int getNotificationStart();
	public int getNotificationEnd();	
	public void execute(ErdcInstanceWrapper instanceWrapper, NotificationStatus notifyStatus, ErdcCurrentStatus currentStatus);
	public String execute(NotificationInfo instanceWrapper);
	public String getName();
	public Long getId();
}
