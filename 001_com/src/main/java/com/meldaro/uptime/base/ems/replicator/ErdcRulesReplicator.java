/*
 * Builds the erdc simple rule SQL from the data center details, without a column mapper, and runs
 * it once through runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.ErdcSimpleRuleSqlBuilder;

public class ErdcRulesReplicator extends ConfigurationReplicationTask {
    @Override
    public void execute() {
        ErdcSimpleRuleSqlBuilder builder = new ErdcSimpleRuleSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        String buildSql = builder.buildSql();

        runSql(buildSql);
    }
}
