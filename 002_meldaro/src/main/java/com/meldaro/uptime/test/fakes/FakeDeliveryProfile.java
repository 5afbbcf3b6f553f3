package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.notification.AlertMessage;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.NotifiableItem;

import java.util.Collection;
import java.util.Properties;

/**
 * A delivery profile that sends nothing: it keeps the options it was asked to deliver with, so a
 * test can check them.
 */
public class FakeDeliveryProfile extends DeliveryProfile
{
    private Properties testProfileOptions;

    @Override
    public String execute(Collection<NotifiableItem> notifiableItems, AlertMessage message, Properties profileOptions)
    {
        // Only the last call's options are kept. The same Properties object is held, not a copy,
        // so later changes to it show here.
        this.testProfileOptions = profileOptions;
        return "Fake delivery: " + message.getSubject();
    }

    public Properties getTestProfileOptions()
    {
        return testProfileOptions;
    }
}
