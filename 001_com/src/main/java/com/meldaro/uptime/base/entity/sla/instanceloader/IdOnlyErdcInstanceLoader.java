/*
 * Never touches the database: returns a new ErdcInstance carrying only the requested id, and the
 * session argument is ignored.
 */
package com.meldaro.uptime.base.entity.sla.instanceloader;

import com.meldaro.uptime.base.entity.sla.SloErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;

public class IdOnlyErdcInstanceLoader implements SloErdcInstanceLoader {

    @Override
    public ErdcInstance load(long id, Session session) {
        ErdcInstance instance = new ErdcInstance();
        instance.setId(id);
        return instance;
    }
}
