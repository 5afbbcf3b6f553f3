/*
 * Loads one ERDC instance by id with InstanceLoader, then fills in its related data with
 * ErdcInstancePopulator on the same session. Either set the session and id and call load(), or
 * call load(session), which stores the session and then does the same.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ErdcInstanceLoader {
    private Session session;
    private Long erdcInstanceId;

    public ErdcInstance load() {
        InstanceLoader<ErdcInstance> loader = new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(erdcInstanceId);
        ErdcInstance erdcInstance = loader.execute();
        // When no row matches, null is returned without populating.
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

    public void setErdcInstanceId(Long erdcInstanceId) {
        this.erdcInstanceId = erdcInstanceId;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public ErdcInstance load(Session session) {
        this.setSession(session);
        return load();
    }
}
