/*
 * Loads ESX workload samples whose metrics are summed per host and per sample, and names each
 * series after the host. execute first fetches the map from host id to name and then runs the
 * parent loader. The parent loader relies on getSql and on the per-row name and uuid hooks defined
 * here.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.erdc.esx.EsxWorkloadSample;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class AggregatedEsxWorkloadSampleLoader extends EsxWorkloadSampleLoader {
    /**
     * This map is filled only in execute, and getNameForSeries reads it, so rows must be read
     * through execute.
     */
    private Map<Long, String> hostnameMap;

    @Override
    public String getSql() {
        // The selected entity ids are written straight into the IN clause, while the two time
        // bounds remain ? parameters for the caller to bind.
        String selectedSql = listAsCommaString(entityList);
        // Grouping by host and sample sums every workload row under a sample, so each host yields
        // one row per sample, ordered by sample_time.
        String aggQuery = "SELECT sample.uptimehost_id, "
                + "    sample_time, sample.id sample_id, "
                + "    sum(workload.cpu_usage_mhz) cpu_usage_mhz, "
                + "    sum(workload.memory) memory, "
                + "    sum(workload.network_io_rate) network_io_rate, "
                + "    sum(workload.disk_io_rate) disk_io_rate, "
                + "    sum(workload.percent_ready) percent_ready, "
                + "    sum(workload.percent_used) percent_used "
                + " FROM performance_esx3_workload workload "
                + " LEFT JOIN performance_sample sample ON "
                + "    workload.sample_id = sample.id "
                + " WHERE sample_time >= ? "
                + " and sample_time < ? and uptimehost_id in("
                + selectedSql + ")"
                + " GROUP BY uptimehost_id, "
                + " sample.id, sample_time ORDER BY sample_time";
        return aggQuery;
    }

    @Override
    protected String getNameForSeries(ResultSet rs) throws SQLException {
        Long hostId = rs.getLong("uptimehost_id");
        // A host id that is absent from the map gives a null series name.
        return hostnameMap.get(hostId);
    }

    @Override
    protected String getUuid(ResultSet rs) throws SQLException {
        // The aggregated query selects no uuid column, so there is none to return.
        return null;
    }

    @Override
    public List<EsxWorkloadSample> execute() {
        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
        // This must run before super.execute so that getNameForSeries finds the map when rows are
        // read.
        hostnameMap = nameMapLoader.execute();
        return super.execute();
    }
}
