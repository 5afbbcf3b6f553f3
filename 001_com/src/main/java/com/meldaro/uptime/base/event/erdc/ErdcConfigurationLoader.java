package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.database.Session;

/**
 * Loads the configuration row first and then fills in its related objects. Alert profiles are
 * included unless they are switched off.
 */
public class ErdcConfigurationLoader extends ErdcConfigurationSlimLoader {
    /**
     * Defaults to true, so alert profiles load unless the setter turns them off before load is
     * called.
     */
    private boolean populateAlertProfiles = true;

    /**
     * Loads an instance of ErdcConfiguration from the database.
     * The configuration's related objects are populated as well.
     * @param session the database session
     * @return a populated erdc configuration object
     */
    @Override
    public ErdcConfiguration load(Session session) {
        ErdcConfiguration configuration = super.load(session);
        populateConfiguration(session, configuration);
        return configuration;
    }

    private void populateConfiguration(Session session, ErdcConfiguration configuration) {
        ErdcConfigurationPopulator erdcConfigPopulator = new ErdcConfigurationPopulator();
        erdcConfigPopulator.setSession(session);
        erdcConfigPopulator.setPopulateAlertProfiles(populateAlertProfiles);
        erdcConfigPopulator.populate(configuration);
    }

    public void setPopulateAlertProfiles(boolean populateAlertProfiles) {
        this.populateAlertProfiles = populateAlertProfiles;
    }


}
