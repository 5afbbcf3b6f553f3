/*
 * Loads one service level objective through the generic instance loader for its table, then has a
 * populator fill in related data using the same session. setConnectorFromSession must be called
 * before execute, because it configures the base loader and also stores the session that the
 * populator is given.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ServiceLevelObjectiveLoader extends InstanceLoader<ServiceLevelObjective> {
    private Session session;

    public ServiceLevelObjectiveLoader() {
        super(new ServiceLevelObjectiveTable());
    }

    public ServiceLevelObjective execute() {
        ServiceLevelObjective result = super.execute();
        populate(result);
        return result;
    }

    private void populate(ServiceLevelObjective result) {
        ServiceLevelObjectivePopulator populator = new ServiceLevelObjectivePopulator();
        populator.setSession(session);
        populator.populate(result);
    }

    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }
}
