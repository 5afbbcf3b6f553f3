/*
 * Finds an entity's performance ERDC instance in two steps, all on the caller's session. First
 * PerformanceErdcIdByEntityLoader queries for the id; then ErdcInstanceLoader loads the instance
 * and ErdcInstancePopulator fills it in full. setEntityId must be called before load.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class PerformanceErdcInstanceByEntityLoader extends Loader<ErdcInstance> {
    private Long entityId;

    @Override
    public ErdcInstance load(Session session) {
        Long erdcInstanceId = getPerfErdcId(session);
        
        ErdcInstance instance = null;
        // When no row matches, the id is null, so load returns null without loading or populating
        // anything.
        if (erdcInstanceId != null) {
            ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
            instanceLoader.setErdcInstanceId(erdcInstanceId);
            instance = instanceLoader.load(session);
            populate(session, instance);
        }
        
        return instance;
    }

    private Long getPerfErdcId(Session session) {
        PerformanceErdcIdByEntityLoader jdbcLoader = new PerformanceErdcIdByEntityLoader();
        jdbcLoader.setConnectorFromSession(session);
        jdbcLoader.setEntityId(entityId);
        Long erdcInstanceId = jdbcLoader.execute();
        return erdcInstanceId;
    }

    private void populate(Session session, ErdcInstance instance) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(instance);
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
