/*
 * Builds an insert-select of status transitions newer than a bound log id, joining remote
 * transitions to local instances of caught-up entities in monitored groups.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.StatusTransitionColumnMapper;

public class StatusTransitionSqlBuilder  extends NonSubSelectInsertOnlySqlBuilder {
    public String buildSql() {
        return buildSql(new StatusTransitionColumnMapper());
    }
    
    @Override
    protected String getTableJoins(String localTableName) {
        return remoteTable(localTableName) + ", " + getErdcIdsForCaughtUpEntitiesInMonitoredReplicationGroupsTableJoins();
    }
    
    @Override
    protected String getWhereClause(String tableName) {
        // formulateRemoteQuery inverts the offset, so local instance 7100 with offset 100 compares
        // against remote id (7100-100)/1000 = 7.
        return " where rg.monitored = 1 and dcd.erdc_status_log_latest_id = cu.erdc_status_log_latest_id and erdc_status_transition_log_id > ? and " + tableName + ".erdc_instance_id = " + formulateRemoteQuery("ei.erdc_instance_id");
    }
}
