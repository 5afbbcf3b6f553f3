/*
 * Replicates host entities: it loads the root infrastructure entity group through the session,
 * passes its id and the data center details to the host SQL builder, and runs the resulting
 * statement.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.UptimeHostSqlBuilder;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;

public class EntityReplicator extends ConfigurationReplicationTask {
    @Override
    public void execute() {
        UptimeHostSqlBuilder builder = new UptimeHostSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);
        builder.setEntityGroupId(getRootGroupId());

        String sql = builder.buildSql();

        runSql(sql);
    }

    /**
     * Needs the session to be set first, because the loader runs its query on it.
     */
    private Long getRootGroupId() {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = loader.load(session);
        return entityGroup.getId();
    }
}
