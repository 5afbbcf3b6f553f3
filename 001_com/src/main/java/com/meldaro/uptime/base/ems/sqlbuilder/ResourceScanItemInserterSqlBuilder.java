/*
 * Builds an insert-only copy of resource scan items, keeping rows whose remapped entity id belongs
 * to a monitored replication group.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.ResourceScanItemColumnMapper;

public class ResourceScanItemInserterSqlBuilder extends InsertOnlySqlBuilder {

    public String buildSql() {
        return buildSql(new ResourceScanItemColumnMapper());
    }

    @Override
    public String getWhereClause() {
        return "where " + formulateOffset("entity_id") + " in (" + getEntityIdsInMonitoredReplicationGroups() + ")";

    }
}
