/*
 * Builds insert-select statements that copy retained ERDC samples of one data type, integer,
 * decimal or string, from the remote data center. The rows are limited to a time window and to
 * ERDC instances whose entities belong to a monitored replication group that has caught up.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.performance.ErdcRetainedDataColumnMapper;
import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataTable;

public class ErdcRetainedDataSqlBuilder extends InsertOnlySqlBuilder {

    @Override
    protected String getWhereClause() {
        // Both time bounds use the same adjusted placeholder, so parameters bind in this order:
        // lower time (exclusive), upper time (inclusive), then the replication group id inside the
        // subselect.
        String adjustedTimeToken = toLdcTimeZoneAdjustment("?");
        return "where sampletime > " + adjustedTimeToken + " and sampletime <= " + adjustedTimeToken + " and "
                + getErdcInstanceCriteria();
    }

    protected String getErdcInstanceCriteria() {
        // The remote instance id is offset before comparison so that it is in the same form as the
        // ids the subselect returns.
        return formulateOffset("erdc_instance_id") + " in (" + getErdcIdsInMonitoredCaughtUpReplicationGroups() + ")";
    }

    private String getErdcIdsInMonitoredCaughtUpReplicationGroups() {
        // An entity counts as caught up when its perf_catch_up_time equals its group's
        // last_replicated time.
        return "select ei.erdc_instance_id from erdc_instance ei left join entity e on ei.entity_id = e.entity_id left join replication_group rg on e.replication_group_id = rg.id left join replicated_entity_catch_up c on e.entity_id = c.entity_id where rg.monitored = 1 and c.perf_catch_up_time = rg.last_replicated and rg.id = ?";
    }

    public String buildIntDataSql() {
        return buildSql(new ErdcRetainedDataColumnMapper(new ErdcIntegerDataTable()));
    }

    public String buildDecimalDataSql() {
        return buildSql(new ErdcRetainedDataColumnMapper(new ErdcDecimalDataTable()));
    }

    public String buildStringDataSql() {
        return buildSql(new ErdcRetainedDataColumnMapper(new ErdcStringDataTable()));
    }

}
