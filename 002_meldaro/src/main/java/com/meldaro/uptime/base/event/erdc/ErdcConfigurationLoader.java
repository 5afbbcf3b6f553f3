/*
 * Loads a configuration row through the slim loader, then fills in its related objects with a
 * populator on the same session. The two flags, both true by default, are passed to the populator
 * and decide whether action profiles and alert profiles are loaded, so they must be set before
 * load.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.database.Session;

public class ErdcConfigurationLoader extends ErdcConfigurationSlimLoader {

    private boolean populateActionProfiles = true;
    private boolean populateAlertProfiles = true;

    @Override
    public ErdcConfiguration load(Session session) {
        ErdcConfiguration configuration = super.load(session);
        // The populator returns at once on null, so a missing configuration comes back as null.
        populateConfiguration(session, configuration);
        return configuration;
    }

    private void populateConfiguration(Session session, ErdcConfiguration configuration) {
        ErdcConfigurationPopulator erdcConfigPopulator = new ErdcConfigurationPopulator();
        erdcConfigPopulator.setSession(session);
        erdcConfigPopulator.setPopulateActionProfiles(populateActionProfiles);
        erdcConfigPopulator.setPopulateAlertProfiles(populateAlertProfiles);
        erdcConfigPopulator.populate(configuration);
    }

    public void setPopulateActionProfiles(boolean populateActionProfiles) {
        this.populateActionProfiles = populateActionProfiles;
    }

    public void setPopulateAlertProfiles(boolean populateAlertProfiles) {
        this.populateAlertProfiles = populateAlertProfiles;
    }
}
