/*
 * Stands in for an action profile in tests: execute does no work and only records that it was
 * called, which a test reads with isRan and can reset with setRan(false) between cases.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.ActionProfile;

public class FakeActionProfile extends ActionProfile {

    private boolean ran = false;

    @Override
    public synchronized void execute(ErdcInstanceWrapper instance, NotificationStatus type, ErdcCurrentStatus savedState) {
        this.ran = true;
    }

    public boolean isRan() {
        return ran;
    }

    public void setRan(boolean ran) {
        this.ran = ran;
    }
}
