/*
 * Deletes one parameter row by primary key. Each delete call builds an InstanceDeleter over the
 * parameter table with the given session's connector, so setErdcParameterId must be called first.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class ErdcParameterDeleter extends Deleter {

    private Long erdcParameterId;

    @Override
    public void delete(Session session) {
        InstanceDeleter<ErdcParameter> deleter = new InstanceDeleter<ErdcParameter>(new ErdcParameterMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(erdcParameterId);
        deleter.execute();
    }

    public void setErdcParameterId(Long erdcParameterId) {
        this.erdcParameterId = erdcParameterId;
    }
}
