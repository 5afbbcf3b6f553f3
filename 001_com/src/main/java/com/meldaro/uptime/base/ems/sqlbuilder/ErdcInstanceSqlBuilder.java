package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcInstanceColumnMapper;

/**
 * Merges ERDC instances from the remote data center, limited to entities that
 * belong to monitored replication groups.
 */
public class ErdcInstanceSqlBuilder extends MergingMetaDataSqlBuilder {

    /**
     * The update branch filters on l.entity_id, which already holds local ids, so no offset is
     * applied here.
     */
    @Override
    protected String getUpdateWhereClause() {
        return " where " + localColumn("entity_id") + " in ("
                + getEntityIdsInMonitoredReplicationGroups() + ")";
    }

    /**
     * Remote ids pass through formulateOffset so they can be compared with the local entity ids
     * the subquery returns.
     */
    @Override
    public String getWhereClause(AbstractColumnMapper colMapper) {
        return " where " + formulateOffset(remoteColumn("entity_id")) + " in ("
                + getEntityIdsInMonitoredReplicationGroups() + ")";
    }

    /**
     * ERDC Instances
     */
    public String buildSql() {
        return super.buildSql(new ErdcInstanceColumnMapper());
    }
}
