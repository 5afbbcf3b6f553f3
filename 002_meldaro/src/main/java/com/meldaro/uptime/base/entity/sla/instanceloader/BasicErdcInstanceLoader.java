/*
 * Loads an ErdcInstance by id together with its configuration and that configuration's base, all
 * through one Session. load reads the instance, then loadErdcConfiguration reads the configuration
 * named by the instance and attaches the base fetched by ErdcBaseLoader, so the caller gets the
 * whole chain from a single call.
 */
package com.meldaro.uptime.base.entity.sla.instanceloader;

import com.meldaro.uptime.base.entity.sla.SloErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class BasicErdcInstanceLoader implements SloErdcInstanceLoader {

    @Override
    public ErdcInstance load(long id, Session session) {
        InstanceLoader<ErdcInstance> erdcInstanceLoader = new InstanceLoader<>(new ErdcInstanceTable());
        erdcInstanceLoader.setConnectorFromSession(session);
        erdcInstanceLoader.setId(id);

        ErdcInstance erdcInstance = erdcInstanceLoader.execute();
        ErdcConfiguration erdcConfiguration = loadErdcConfiguration(erdcInstance.getErdcConfigurationId(), session);
        erdcInstance.setConfiguration(erdcConfiguration);

        return erdcInstance;
    }

    private ErdcConfiguration loadErdcConfiguration(Long id, Session session) {
        InstanceLoader<ErdcConfiguration> loader = new InstanceLoader<>(new ErdcConfigurationTable());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        ErdcConfiguration erdcConfiguration = loader.execute();

        ErdcBaseLoader erdcBaseLoader = new ErdcBaseLoader();
        // Each lookup uses an id taken from the object read just before it, so the order instance,
        // configuration, base cannot be changed; the base loader receives its id through this
        // setter because its load call takes only the session.
        erdcBaseLoader.setErdcBaseId(erdcConfiguration.getErdcBaseId());

        ErdcBase erdcBase = erdcBaseLoader.load(session);
        erdcConfiguration.setErdcBase(erdcBase);

        return erdcConfiguration;
    }
}
