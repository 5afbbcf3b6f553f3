/*
 * Builds the ranged object SQL from the data center details alone and runs it once through the
 * inherited runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.RangedObjectSqlBuilder;

public class RangedObjectReplicator extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        RangedObjectSqlBuilder rangedBuilder = new RangedObjectSqlBuilder();
        rangedBuilder.setDataCenterDetails(dataCenterDetails);
        String buildSql = rangedBuilder.buildSql();

        runSql(buildSql);
    }
}
