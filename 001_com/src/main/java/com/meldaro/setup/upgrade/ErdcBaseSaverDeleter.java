/*
 * Saves or deletes ErdcBase rows, building a fresh InstanceSaver or InstanceDeleter for each call.
 * Both are bound to the session given through setSession, which must be called before either
 * method.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ErdcBaseSaverDeleter {
    private Session session;

    public void setSession(Session session) {
        this.session = session;
    }

    public void save(ErdcBase base) {
        InstanceSaver<ErdcBase> saver = new InstanceSaver<ErdcBase>(new ErdcBaseMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(base);
        saver.execute();
    }

    public void delete(ErdcBase base) {
        InstanceDeleter<ErdcBase> deleter = new InstanceDeleter<ErdcBase>(new ErdcBaseMetaData());
        deleter.setConnectorFromSession(session);
        // Deletion uses only the base's id, so the rest of the passed object does not matter.
        deleter.setId(base.getErdcBaseId());
        deleter.execute();
    }
}
