/*
 * Builds an ErdcInstance from the database in three reads: the instance row by id, then the
 * configuration row it points to, then that configuration's base. Each object is attached to its
 * parent before being returned. Every loader takes its connector from the same Session.
 */
package com.meldaro.uptime.base.entity.sla.instanceloader;

import com.meldaro.uptime.base.entity.sla.SloErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class BasicErdcInstanceLoader implements SloErdcInstanceLoader {

    @Override
    public ErdcInstance load(long id, Session session) {
        InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        ErdcInstance instance = loader.execute();
        // The configuration id is read from the instance just loaded, so this step must come after
        // execute().
        ErdcConfiguration config = loadErdcConfiguration(instance.getErdcConfigurationId(), session);
        instance.setConfiguration(config);
        return instance;
    }

    private ErdcConfiguration loadErdcConfiguration(Long id, Session session) {
        InstanceLoader<ErdcConfiguration> loader = new InstanceLoader<ErdcConfiguration>(new ErdcConfigurationMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        ErdcConfiguration config = loader.execute();
        // The base is read through its own loader and the same session, using the base id from the
        // configuration row, and is attached before the configuration is returned.
        ErdcBaseLoader baseLoader = new ErdcBaseLoader();
        baseLoader.setErdcBaseId(config.getErdcBaseId());
        ErdcBase base = baseLoader.load(session);
        config.setErdcBase(base);
        return config;
    }
}
