/*
 * Limits a merge of entity configuration change rows to entities in monitored replication groups.
 * The local side compares entity_id directly and the remote side compares it after offset mapping.
 * buildSql() supplies the matching column mapper.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.EntityConfigurationChangeColumnMapper;

public class EntityConfigurationChangeSqlBuilder extends MergingMetaDataSqlBuilder {

    @Override
    protected String getUpdateWhereClause() {
        return new StringBuilder()
                .append(" where ")
                .append(localColumn("entity_id"))
                .append(" in ")
                .append("(")
                .append(getEntityIdsInMonitoredReplicationGroups())
                .append(")")
                .toString();
    }

    @Override
    public String getWhereClause(AbstractColumnMapper mapper) {
        // Remote entity ids are offset-mapped so they can match the local entity ids returned by
        // the subquery.
        return new StringBuilder()
                .append("where ")
                .append(formulateOffset(remoteColumn("entity_id")))
                .append(" in ")
                .append("(")
                .append(getEntityIdsInMonitoredReplicationGroups())
                .append(")")
                .toString();
    }

    /**
     * Convenience overload that supplies an EntityConfigurationChangeColumnMapper.
     */
    public String buildSql() {
        return buildSql(new EntityConfigurationChangeColumnMapper());
    }
}
