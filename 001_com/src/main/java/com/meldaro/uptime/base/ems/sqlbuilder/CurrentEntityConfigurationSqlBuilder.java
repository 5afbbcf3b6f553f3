/*
 * Limits a merge of current configuration rows to hosts whose replication group is monitored. The
 * local update side compares host_id as is, while the remote side first maps host_id through
 * formulateOffset so that both compare against local entity ids.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class CurrentEntityConfigurationSqlBuilder extends MergingMetaDataSqlBuilder {

    @Override
    protected String getUpdateWhereClause() {
        return "where " + localColumn("host_id") + " in (" + getEntityIdsInMonitoredReplicationGroups() + ")";
    }

    @Override
    public String getWhereClause(AbstractColumnMapper mapper) {
        return "where " + formulateOffset(remoteColumn("host_id")) + " in (" + getEntityIdsInMonitoredReplicationGroups() + ")";
    }
}
