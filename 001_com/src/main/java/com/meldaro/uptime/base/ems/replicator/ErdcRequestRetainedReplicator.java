/*
 * Replicates erdc request and retained parameters: one builder bound to the data center produces a
 * statement for the request mapper and then one for the retained mapper, and each runs through
 * runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.ErdcRequestParameterColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.ErdcRetainedParameterColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ErdcRequestAndRetainedSqlBuilder;

public class ErdcRequestRetainedReplicator extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        ErdcRequestAndRetainedSqlBuilder requestBuilder = new ErdcRequestAndRetainedSqlBuilder();
        requestBuilder.setDataCenterDetails(dataCenterDetails);

        runSql(requestBuilder, new ErdcRequestParameterColumnMapper());
        // Runs only if the request statement succeeded, because runSql throws on failure.
        runSql(requestBuilder, new ErdcRetainedParameterColumnMapper());
    }

    /**
     * Helper overload that builds SQL for the given mapper and hands it to the inherited runSql.
     */
    private void runSql(ErdcRequestAndRetainedSqlBuilder configBuilder, AbstractColumnMapper parameterColumnMapper) {
        runSql(configBuilder.buildSql(parameterColumnMapper));
    }
}
