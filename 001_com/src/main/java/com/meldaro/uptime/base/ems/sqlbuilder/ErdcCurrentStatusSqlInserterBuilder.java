/*
 * Builds an insert-only copy of remote status retention rows. It keeps only rows whose
 * offset-mapped id belongs to an ERDC instance of an entity in a monitored replication group.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.ErdcCurrentStatusColumnMapper;

public class ErdcCurrentStatusSqlInserterBuilder extends InsertOnlySqlBuilder {

    protected String buildSql() {
        return buildSql(new ErdcCurrentStatusColumnMapper());
    }

    @Override
    protected String getWhereClause() {
        return "where " + formulateOffset("erdc_status_retention_id") + " in (" + erdcStatusForMonitoredEntities() + ")";
    }

    /**
     * Because rg.monitored = 1 sits in the where clause, instances with no entity or group drop
     * out, so the left joins act like inner joins.
     */
    private String erdcStatusForMonitoredEntities() {
        return "select ei.erdc_status_retention_id from erdc_instance ei "
                + "left join entity e on ei.entity_id = e.entity_id "
                + "left join replication_group rg on e.replication_group_id = rg.id "
                + "where rg.monitored = 1";
    }
}
