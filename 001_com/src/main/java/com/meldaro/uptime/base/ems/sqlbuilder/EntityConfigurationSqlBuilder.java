/*
 * Limits a merge of entity configuration rows to entities in monitored replication groups. The
 * local side compares entity_id as is, and the remote side compares it after offset mapping into
 * local ids.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class EntityConfigurationSqlBuilder extends MergingMetaDataSqlBuilder {

    @Override
    protected String getUpdateWhereClause() {
        return "where " + localColumn("entity_id") + " in (" + getEntityIdsInMonitoredReplicationGroups() + ")";
    }

    @Override
    public String getWhereClause(AbstractColumnMapper mapper) {
        return "where " + formulateOffset(remoteColumn("entity_id")) + " in (" + getEntityIdsInMonitoredReplicationGroups() + ")";
    }
}
