/*
 * Loads ESX3 workload samples summed per host. getSql builds a query that totals each host's
 * workload metrics for each sample in the range, limited to the hosts in entityList. doWork loads
 * a map from host id to name before deferring to the superclass, and getNameForSeries names each
 * row from that map.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class AggregatedEsx3WorkloadSampleLoader extends Esx3WorkloadSampleLoader {

    /**
     * Map from host id to name. doWork fills it, so getNameForSeries depends on doWork having run
     * first.
     */
    private Map<Long, String> hostnameMap;

    @Override
    public String getSql() {
        String selectedSql = listAsCommaString(entityList);

        // Grouping by host and sample gives one row per host per sample time. The two parameters
        // bound the range, with start included and end excluded.
        String aggQuery = "" +
                "SELECT sample.uptimehost_id, " +
                "    sample_time, sample.id sample_id, " +
                "    sum(workload.cpu_usage_mhz) cpu_usage_mhz, " +
                "    sum(workload.memory) memory, " +
                "    sum(workload.network_io_rate) network_io_rate, " +
                "    sum(workload.disk_io_rate) disk_io_rate, " +
                "    sum(workload.percent_ready) percent_ready, " +
                "    sum(workload.percent_used) percent_used " +
                " FROM performance_esx3_workload workload " +
                " LEFT JOIN performance_sample sample ON " +
                "    workload.sample_id = sample.id " +
                " WHERE sample_time >= ? " +
                " and sample_time < ? " +
                "and uptimehost_id in(" + selectedSql + ")" +
                " GROUP BY uptimehost_id, " +
                " sample.id, sample_time";
        return aggQuery;
    }

    @Override
    protected String getNameForSeries(ResultSet rs) throws SQLException {
        Long hostId = rs.getLong("uptimehost_id");
        // A host id that is missing from the map yields a null name.
        return hostnameMap.get(hostId);
    }

    @Override
    protected String getUuid(ResultSet rs) throws SQLException {
        return null;
    }

    public List<Esx3WorkloadSample> doWork(PreparedStatement stmt) throws SQLException {
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        hostnameMap = nameMapLoader.execute();
        return super.doWork(stmt);
    }

}
