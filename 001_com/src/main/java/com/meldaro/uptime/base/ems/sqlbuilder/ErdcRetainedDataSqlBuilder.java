/*
 * Builds insert-only statements that copy ERDC retained samples from the remote table for one time
 * window and one replication group. The integer, decimal and string variants share the same where
 * clause and differ only in the metadata given to the column mapper.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.performance.ErdcRetainedDataColumnMapper;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataMetaData;

public class ErdcRetainedDataSqlBuilder extends InsertOnlySqlBuilder {

    @Override
    protected String getWhereClause() {
        // The same adjusted token is used twice, so the statement has two time placeholders: the
        // window start (exclusive) and the window end (inclusive).
        String adjustedTimeToken = toLdcTimeZoneAdjustment("?");
        return "where sampletime > " + adjustedTimeToken + " and sampletime <= " + adjustedTimeToken + " and " + getErdcInstanceCriteria();
    }

    protected String getErdcInstanceCriteria() {
        // The column is not prefixed with "r." because the insert-only select reads the remote
        // table without an alias.
        return formulateOffset("erdc_instance_id") + " in ("
                + getErdcIdsInMonitoredCaughtUpReplicationGroups() + ")";
    }

    private String getErdcIdsInMonitoredCaughtUpReplicationGroups() {
        // Ends with a third ? placeholder, the replication group id, bound after the two times. It
        // keeps only instances whose entity's perf_catch_up_time equals the group's
        // last_replicated. erdc_instance is named here without the remote table lookup used for
        // the outer table.
        return "select ei.erdc_instance_id from erdc_instance ei left join entity e on ei.entity_id = e.entity_id "
                + "left join replication_group rg on e.replication_group_id = rg.id left join replicated_entity_catch_up c on"
                + " e.entity_id = c.entity_id where rg.monitored = 1 and c.perf_catch_up_time = rg.last_replicated "
                + "and rg.id = ?";
    }

    public String buildIntDataSql() {
        return buildSql(new ErdcRetainedDataColumnMapper(new ErdcIntegerDataMetaData()));
    }

    public String buildDecimalDataSql() {
        return buildSql(new ErdcRetainedDataColumnMapper(new ErdcDecimalDataMetaData()));
    }

    public String buildStringDataSql() {
        return buildSql(new ErdcRetainedDataColumnMapper(new ErdcStringDataMetaData()));
    }
}
