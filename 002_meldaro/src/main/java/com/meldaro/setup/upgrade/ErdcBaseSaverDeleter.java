/*
 * Saves and deletes single ErdcBase rows through a session set beforehand.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

/**
 * Saves and deletes ErdcBase's.
 */
public class ErdcBaseSaverDeleter {

    /**
     * Must be set before save or delete: save builds a connector from it, and delete hands it to
     * InstanceDeleter.
     */
    private Session session;

    public void setSession(Session session) {
        this.session = session;
    }

    public void save(ErdcBase base) {
        InstanceSaver<ErdcBase> saver = new InstanceSaver<ErdcBase>(new ErdcBaseTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(base);
        saver.execute();
    }

    public void delete(ErdcBase base) {
        InstanceDeleter<ErdcBase> deleter = new InstanceDeleter<ErdcBase>(session);
        deleter.delete(base);
    }
}
