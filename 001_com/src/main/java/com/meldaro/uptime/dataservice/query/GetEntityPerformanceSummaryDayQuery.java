/*
 * Averages each performance measure per entity over every row of entity_performance_summary,
 * current or not, and keeps the original column names as aliases.
 */
package com.meldaro.uptime.dataservice.query;

public class GetEntityPerformanceSummaryDayQuery extends Query {

    /**
     * The statement has no placeholders, so it needs no bound parameters.
     */
    private static final String SQL =
        "SELECT " +
            "entity_id, " +
            "AVG(cpu_usage_total) AS cpu_usage_total, " +
            " AVG(memory_usage) AS memory_usage, " +
            "AVG(disk_usage) AS disk_usage, " +
            "AVG(disk_busy) AS disk_busy, " +
            "AVG(disk_capacity) AS disk_capacity, " +
            "AVG(network_in) AS network_in, " +
            "AVG(network_out) AS network_out " +
        "FROM " +
            "entity_performance_summary " +
        "GROUP BY " +
            "entity_id";

    public String getSql() {
        return SQL;
    }

    public String getName() {
    	return "GET_ENTITY_PERFORMANCE_SUMMARY_DAY";
    }
}
