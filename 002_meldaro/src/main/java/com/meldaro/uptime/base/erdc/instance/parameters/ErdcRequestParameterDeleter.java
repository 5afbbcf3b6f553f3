/*
 * Deletes one erdc_request_parameter row by the id given to setErdcRequestParameterId, using the
 * session passed to delete.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class ErdcRequestParameterDeleter {
    private Long erdcRequestParameterId;

    public void delete(Session session) {
        InstanceDeleter<ErdcRequestParameter> deleter = new InstanceDeleter<ErdcRequestParameter>(session);
        // Passes a new ErdcRequestParameterTable so the deleter works against
        // erdc_request_parameter.
        deleter.delete(this.erdcRequestParameterId, new ErdcRequestParameterTable());
    }

    public void setErdcRequestParameterId(Long erdcRequestParameterId) {
        this.erdcRequestParameterId = erdcRequestParameterId;
    }
}
