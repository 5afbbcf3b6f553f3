/*
 * Replicates current entity configuration: the builder takes this data center's details and the
 * current configuration column mapping, produces one SQL string, and runSql executes it once.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.CurrentConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.CurrentEntityConfigurationSqlBuilder;

public class CurrentEntityConfigurationReplicator extends ConfigurationReplicationTask {
    @Override
    public void execute() {
        CurrentEntityConfigurationSqlBuilder currentBuilder = new CurrentEntityConfigurationSqlBuilder();
        currentBuilder.setDataCenterDetails(dataCenterDetails);

        String buildSql = currentBuilder.buildSql(new CurrentConfigurationColumnMapper());

        runSql(buildSql);
    }
}
