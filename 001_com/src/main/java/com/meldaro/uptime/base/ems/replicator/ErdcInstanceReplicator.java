/*
 * Builds the erdc instance SQL from the data center details alone, with no column mapper, and runs
 * it through runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.ErdcInstanceSqlBuilder;

public class ErdcInstanceReplicator extends ConfigurationReplicationTask {
    @Override
    public void execute() {
        ErdcInstanceSqlBuilder builder = new ErdcInstanceSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        String buildSql = builder.buildSql();

        runSql(buildSql);
    }
}
