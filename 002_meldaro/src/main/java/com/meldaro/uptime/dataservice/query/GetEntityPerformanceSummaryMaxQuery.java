/*
 * Returns one row per entity_id holding the largest value that each of seven performance columns
 * reached across all of that entity's rows in entity_performance_summary.
 */
package com.meldaro.uptime.dataservice.query;

/**
 * The maximum of every summary column per entity, over all summary rows.
 */
public class GetEntityPerformanceSummaryMaxQuery extends Query {

    /**
     * The aggregates take the source column names as aliases, so readers use the same names as for
     * raw rows. SQL MAX skips nulls, so a column that is null in every row stays null.
     */
    private static final String SQL =
        "SELECT " +
            "entity_id, " +
            "MAX(cpu_usage_total) AS cpu_usage_total, " +
            "MAX(memory_usage) AS memory_usage, " +
            "MAX(disk_usage) AS disk_usage, " +
            "MAX(disk_busy) AS disk_busy, " +
            "MAX(disk_capacity) AS disk_capacity, " +
            "MAX(network_in) AS network_in, " +
            "MAX(network_out) AS network_out " +
        "FROM " +
            "entity_performance_summary " +
        "GROUP BY " +
            "entity_id";

    public String getSql() {
        return SQL;
    }

    public String getName() {
        return "GET_ENTITY_PERFORMANCE_SUMMARY_MAX";
    }
}
