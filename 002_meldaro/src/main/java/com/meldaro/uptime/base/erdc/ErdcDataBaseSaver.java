/*
 * Persists one ErdcDataBase sample by choosing the typed saver for its data type: decimal, integer
 * and string values each go through an InstanceSaver bound to the matching table. The session and
 * the object must be set before save is called, and a null object makes save do nothing.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.datasaving.ErdcDataBase;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ErdcDataBaseSaver {
    private ErdcDataBase objectToSave;
    private Session session;

    public void setObjectToSave(ErdcDataBase dataBase) {
        this.objectToSave = dataBase;
    }

    public void save() {
        if (objectToSave == null) {
            return;
        }
        // The cast in each branch relies on getType matching the concrete subclass, and a mismatch
        // throws ClassCastException. A type other than these three falls through, so nothing is
        // saved and no error is raised.
        if (objectToSave.getType() == ErdcDataType.DECIMAL) {
            InstanceSaver<ErdcDecimalData> saver = new InstanceSaver<ErdcDecimalData>(new ErdcDecimalDataTable());
            // A new saver is built on each call and bound to whatever session setSession stored.
            saver.setConnectorFromSession(session);
            saver.setObjectToSave((ErdcDecimalData) objectToSave);
            saver.execute();
        } else if (objectToSave.getType() == ErdcDataType.INTEGER) {
            InstanceSaver<ErdcIntegerData> saver = new InstanceSaver<ErdcIntegerData>(new ErdcIntegerDataTable());
            saver.setConnectorFromSession(session);
            saver.setObjectToSave((ErdcIntegerData) objectToSave);
            saver.execute();
        } else if (objectToSave.getType() == ErdcDataType.STRING) {
            InstanceSaver<ErdcStringData> saver = new InstanceSaver<ErdcStringData>(new ErdcStringDataTable());
            saver.setConnectorFromSession(session);
            saver.setObjectToSave((ErdcStringData) objectToSave);
            saver.execute();
        }
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
