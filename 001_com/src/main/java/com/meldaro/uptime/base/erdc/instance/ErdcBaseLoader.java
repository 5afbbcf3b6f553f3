/*
 * Loads one ERDC base by primary key. A null id returns null before any database access.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ErdcBaseLoader {

    private Long erdcBaseId;

    public ErdcBase load(Session session) {
        if (erdcBaseId == null) {
            return null;
        }
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(erdcBaseId);
        return loader.execute();
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    /**
     * Delegates with a null session.
     */
    public ErdcBase load() {
        return this.load(null);
    }
}
