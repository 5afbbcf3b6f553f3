/*
 * Loads a single ErdcInstance row through ErdcInstanceTable and then sets its configuration from
 * an ErdcConfigurationLoader keyed by the row's configuration id. Unlike the list variant, this
 * one leaves the loader's alert-profile setting at its default.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceWithConfigurationOnlyLoader extends InstanceLoader<ErdcInstance> {

    private Session session;

    public ErdcInstanceWithConfigurationOnlyLoader() {
        super(new ErdcInstanceTable());
    }

    @Override
    public ErdcInstance buildResult(ResultSet rs) throws SQLException {
        ErdcInstance instance = super.buildResult(rs);
        ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
        loader.setConfigurationId(instance.getErdcConfigurationId());
        instance.setConfiguration(loader.load(session));
        return instance;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // The session is stored before delegating so the configuration load in buildResult uses
        // the same session as the instance query; if this method is never called, that load gets
        // null.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
