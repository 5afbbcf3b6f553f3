package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Use when only the configuration is required and not the scheduled maintenance,
 * current status, etc. This is faster than calling the standard ErdcInstancePopulator.
 */
public class ErdcInstanceWithConfigurationOnlyLoader extends InstanceLoader<ErdcInstance> {
    private Session session;

    public ErdcInstanceWithConfigurationOnlyLoader() {
        super(new ErdcInstanceMetaData());
    }

    @Override
    public ErdcInstance loadObject(PreparedStatement stmt) throws SQLException {
        ErdcInstance instance = super.loadObject(stmt);
        ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
        // The configuration id is passed on even when it is null.
        loader.setConfigurationId(instance.getErdcConfigurationId());
        instance.setConfiguration(loader.load(session));
        return instance;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
