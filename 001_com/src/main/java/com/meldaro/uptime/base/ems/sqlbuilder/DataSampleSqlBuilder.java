/*
 * Builds an insert-only copy of remote performance samples for one time window. It keeps only
 * entities of a replication group whose performance catch-up time equals the group's last
 * replication time.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleColumnMapper;

public class DataSampleSqlBuilder extends InsertOnlySqlBuilder {

    public String buildSql() {
        return buildSql(new DataSampleColumnMapper());
    }

    @Override
    protected String getWhereClause() {
        // Both bounds reuse the same shifted placeholder, so the start and end times are bound as
        // two separate parameters, start first.
        String adjustedTimeToken = toLdcTimeZoneAdjustment("?");
        String sampleTime = "where sample_time > " + adjustedTimeToken + " and sample_time <= " + adjustedTimeToken;
        return (sampleTime + " and " + getAdditionalEntityCriteria());
    }

    /**
     * The subquery carries its own placeholder for the replication group id, which is bound after
     * the two times.
     */
    protected String getAdditionalEntityCriteria() {
        return (formulateOffset("uptimehost_id") + " in (" + caughtUpEntityIdsForReplicationGroupQuery() + ")");
    }

}
