/*
 * Hands the whole load to ErdcInstanceLoader, setting the id before calling load with the session,
 * so the fields that get filled are whatever that loader fills.
 */
package com.meldaro.uptime.base.entity.sla.instanceloader;

import com.meldaro.uptime.base.entity.sla.SloErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.database.Session;

public class FullErdcInstanceLoader implements SloErdcInstanceLoader {

    @Override
    public ErdcInstance load(long id, Session session) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(id);
        return loader.load(session);
    }
}
