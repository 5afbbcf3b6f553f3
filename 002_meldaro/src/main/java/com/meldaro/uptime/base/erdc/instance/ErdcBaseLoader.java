package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

/**
 * Loads one ERDC base by primary key through InstanceLoader and ErdcBaseTable.
 */
public class ErdcBaseLoader {
    private Long erdcBaseId;

    public ErdcBase load(Session session) {
        // A null id returns null without touching the database.
        if (erdcBaseId == null) {
            return null;
        }
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseTable());
        loader.setConnectorFromSession(session);

        loader.setId(erdcBaseId);

        return loader.execute();
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    /**
     * Loads without an explicit session.
     */
    public ErdcBase load() {
        return load(null);
    }

}
