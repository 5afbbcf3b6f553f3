/*
 * Merges rows keyed by entity id, limiting inserts and updates to entities in monitored
 * replication groups, with remote ids offset before the comparison.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class NetFlowElementSqlBuilder extends MergingMetaDataSqlBuilder {

    @Override
    public String getWhereClause(AbstractColumnMapper colMapper) {
        return "where " + formulateOffset(remoteColumn("entity_id")) + " in ("
                + getEntityIdsInMonitoredReplicationGroups() + ")";
    }

    @Override
    protected String getUpdateWhereClause() {
        return " where l.entity_id in  (" + getEntityIdsInMonitoredReplicationGroups() + ")";
    }
}
