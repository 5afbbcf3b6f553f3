/*
 * Replicates system configuration for a data center: one statement is built from the entity
 * configuration builder and the system configuration column mapping, then executed through runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.SystemConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.EntityConfigurationSqlBuilder;
import com.meldaro.uptime.base.ems.sqlbuilder.MetaDataSqlBuilder;

public class EntityConfigurationReplicator extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        String sql = getSql();
        runSql(sql);
    }

    /**
     * The builder is held as MetaDataSqlBuilder, so only setDataCenterDetails and buildSql(mapper)
     * are used.
     */
    private String getSql() {
        MetaDataSqlBuilder builder = new EntityConfigurationSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        SystemConfigurationColumnMapper mapper = new SystemConfigurationColumnMapper();

        return builder.buildSql(mapper);
    }
}
