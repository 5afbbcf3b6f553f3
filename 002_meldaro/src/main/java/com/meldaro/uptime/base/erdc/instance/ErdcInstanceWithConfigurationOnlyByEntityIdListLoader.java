/*
 * Extends the slim by-entity-id list loader so that each ErdcInstance row it builds also gets its
 * configuration, without alert profiles, from a separate ErdcConfigurationLoader. The nested loads
 * use the session captured in setConnectorFromSession. That method must therefore be called before
 * rows are read; otherwise each configuration load receives a null session.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceWithConfigurationOnlyByEntityIdListLoader extends ErdcInstanceByEntityIdSlimListLoader {

    private Session session;

    @Override
    protected ErdcInstance populateObject(ResultSet rs) throws SQLException {
        ErdcInstance erdcInstance = super.populateObject(rs);
        populateConfiguration(erdcInstance);
        return erdcInstance;
    }

    private void populateConfiguration(ErdcInstance instance) {
        Long configurationId = instance.getErdcConfigurationId();
        ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
        loader.setConfigurationId(configurationId);
        loader.setPopulateAlertProfiles(false);
        instance.setConfiguration(loader.load(session));
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // The parent connector and the stored session come from the same Session, so the instance
        // rows and their configurations are read through it.
        super.setConnectorFromSession(session);
        this.session = session;
    }
}
