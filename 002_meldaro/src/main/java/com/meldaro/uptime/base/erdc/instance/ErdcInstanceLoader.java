/*
 * Loads one ERDC instance row by id and then fills in its related data through
 * ErdcInstancePopulator. The session and the id must be set before the no-argument load is called.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ErdcInstanceLoader {
    private Session session;
    private Long erdcInstanceId;

    public ErdcInstance load() {
        InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(new ErdcInstanceTable());
        loader.setConnectorFromSession(session);
        loader.setId(erdcInstanceId);

        ErdcInstance erdcInstance = loader.execute();
        // When no row matches the id, null is returned as is and the populator is not run.
        if (erdcInstance != null) {
            populateErdcInstance(erdcInstance);
        }
        return erdcInstance;
    }

    private void populateErdcInstance(ErdcInstance erdcInstance) {
        ErdcInstancePopulator populator = new ErdcInstancePopulator();
        populator.setSession(session);
        populator.populate(erdcInstance);
    }

    public void setErdcInstanceId(Long id) {
        this.erdcInstanceId = id;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * This overload stores the given session in the field before loading, so a later call to
     * load() reuses it.
     */
    public ErdcInstance load(Session session) {
        this.setSession(session);
        return this.load();
    }

}
