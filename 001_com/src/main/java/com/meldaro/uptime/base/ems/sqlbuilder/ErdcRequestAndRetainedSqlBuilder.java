/*
 * Merges rows keyed by configuration_id, limiting both the update and the insert branch to
 * configuration ids of ERDC instances in monitored replication groups. It has no buildSql without
 * arguments, so callers pass the column mapper themselves.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class ErdcRequestAndRetainedSqlBuilder extends
        MergingMetaDataSqlBuilder {
    @Override
    protected String getUpdateWhereClause() {
        return "where " + localColumn("configuration_id") + " in ("
                + getErdcComponentIdsInMonitoredReplicationGroups("configuration_id") + ")";
    }

    @Override
    public String getWhereClause(AbstractColumnMapper requestParameterColumnMapper) {
        return "where " + formulateOffset(remoteColumn("configuration_id")) + " in ("
                + getErdcComponentIdsInMonitoredReplicationGroups("configuration_id") + ")";
    }
}
