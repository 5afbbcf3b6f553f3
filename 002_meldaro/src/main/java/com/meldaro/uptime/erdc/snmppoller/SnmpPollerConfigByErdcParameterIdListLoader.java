/*
 * Loads the SnmpPollerConfig rows whose erdc_parameter_id is in a given collection, using the
 * snmp_poller_config table metadata.
 */
package com.meldaro.uptime.erdc.snmppoller;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

public class SnmpPollerConfigByErdcParameterIdListLoader extends InstanceListLoader<SnmpPollerConfig> {

    private Collection<Long> parameterIds;

    public SnmpPollerConfigByErdcParameterIdListLoader() {
        super(new SnmpPollerConfigTable());
    }

    @Override
    protected String getWhereClause() {
        // parameterIds is read here, so setParameterIds must be called before loading.
        return "where " + SqlHelper.getInClauseFor("erdc_parameter_id", parameterIds);
    }

    public void setParameterIds(Collection<Long> parameterIds) {
        this.parameterIds = parameterIds;
    }
}
