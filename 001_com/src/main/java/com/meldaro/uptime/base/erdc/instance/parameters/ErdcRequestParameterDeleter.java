/*
 * Deletes one request parameter row by primary key. Each delete call builds an InstanceDeleter
 * over ErdcRequestParameterMetaData with the given session's connector, so
 * setErdcRequestParameterId must be called first.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class ErdcRequestParameterDeleter {

    private Long erdcRequestParameterId;

    public void delete(Session session) {
        InstanceDeleter deleter = new InstanceDeleter<ErdcRequestParameter>(new ErdcRequestParameterMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(erdcRequestParameterId);
        deleter.execute();
    }

    public void setErdcRequestParameterId(Long erdcRequestParameterId) {
        this.erdcRequestParameterId = erdcRequestParameterId;
    }
}
