/*
 * An action profile whose two execute overloads only set a ran flag, the second also returning
 * "ran", so a test can ask whether any notification action fired.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.NotificationInfo;

public class FakeActionProfile extends ActionProfile
{
    private boolean ran = false;

    @Override
    public synchronized void execute(ErdcInstanceWrapper instance, NotificationStatus notificationType, ErdcCurrentStatus status)
    {
        ran = true;
    }

    @Override
    public String execute(NotificationInfo info)
    {
        ran = true;
        return "ran";
    }

    public boolean isRan()
    {
        return ran;
    }

    /**
     * Tests can call setRan(false) to clear the flag between checks.
     */
    public void setRan(boolean ran)
    {
        this.ran = ran;
    }
}
