/*
 * Replication step that builds its SQL from the data center details inherited from the task base
 * and runs it through runSql, so the details must be set before execute.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.base.ems.replicator.ConfigurationReplicationTask;
import com.meldaro.uptime.base.ems.sqlbuilder.EntityConfigurationChangeSqlBuilder;

public class EntityConfigurationChangeReplicator extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        EntityConfigurationChangeSqlBuilder configChangeBuilder = new EntityConfigurationChangeSqlBuilder();
        configChangeBuilder.setDataCenterDetails(dataCenterDetails);
        runSql(configChangeBuilder.buildSql());
    }

}
