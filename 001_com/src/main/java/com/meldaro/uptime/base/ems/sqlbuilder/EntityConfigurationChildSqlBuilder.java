/*
 * Limits a merge of configuration child rows to those whose entity_configuration_id belongs to a
 * current configuration of a host in a monitored replication group. Both where clauses share one
 * subquery, and the remote side offset-maps its id first.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class EntityConfigurationChildSqlBuilder extends MergingMetaDataSqlBuilder {

    @Override
    protected String getUpdateWhereClause() {
        return new StringBuilder()
                .append(" where ")
                .append(localColumn("entity_configuration_id"))
                .append(" in ")
                .append("(")
                .append(getConfigIdsInMonitoredReplicationGroupsCriteria())
                .append(")")
                .toString();
    }

    @Override
    public String getWhereClause(AbstractColumnMapper mapper) {
        // The remote id is mapped into local id space before it is compared with the local
        // configuration ids.
        return new StringBuilder()
                .append("where ")
                .append(formulateOffset(remoteColumn("entity_configuration_id")))
                .append(" in ")
                .append("(")
                .append(getConfigIdsInMonitoredReplicationGroupsCriteria())
                .append(")")
                .toString();
    }

    /**
     * The comma joins act as inner joins: current configuration to its host entity, then entity to
     * its replication group, keeping only monitored = 1. Hosts with no group drop out.
     */
    private String getConfigIdsInMonitoredReplicationGroupsCriteria() {
        return "select configuration_id "
                + " from entity_configuration_current cur, "
                + " replication_group rg, entity e "
                + " where cur.host_id = e.entity_id "
                + " and rg.id = e.replication_group_id "
                + " and rg.monitored=1";
    }
}
