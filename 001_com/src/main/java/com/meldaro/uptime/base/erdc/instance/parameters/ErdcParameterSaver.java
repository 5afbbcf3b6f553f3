/*
 * Inserts or updates one parameter through an InstanceSaver over the parameter table. The saver is
 * built on each save call with the given session's connector. setErdcParameter must be called
 * before save.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ErdcParameterSaver extends Saver {

    private ErdcParameter erdcParameter;

    @Override
    public void save(Session session) {
        InstanceSaver<ErdcParameter> saver = new InstanceSaver<ErdcParameter>(new ErdcParameterMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(erdcParameter);
        saver.execute();
    }

    public void setErdcParameter(ErdcParameter erdcParameter) {
        this.erdcParameter = erdcParameter;
    }
}
