package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.Session;

/**
 * Installer class to change the dataType of the custom_body column
 * in alert_profile table from string 255 to text.
 */
public class AlertProfileCustomBodyColumnDataTypeChanger extends Installer {
    @Override
    public void install(Session session) throws Exception {
        // Widens alert_profile.custom_body from a 255-character string to a text column.
        StringToTextColumnPromoter promoter = new StringToTextColumnPromoter("alert_profile", "custom_body");
        promoter.execute(session);
    }
}
