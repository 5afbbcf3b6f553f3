/*
 * Test double for an alert profile whose execute only sets a flag, so a test can check whether an
 * alert fired and clear the flag with setRan(false).
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.AlertProfile;

public class FakeAlertProfile extends AlertProfile {

	private boolean ran;

	@Override
	public synchronized void execute(ErdcInstanceWrapper erdc, NotificationStatus type, ErdcCurrentStatus savedState) {
		this.ran = true;
	}

	public boolean isRan() {
		return ran;
	}

	public void setRan(boolean ran) {
		this.ran = ran;
	}

}
