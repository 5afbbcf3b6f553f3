/*
 * Builds a single agent CPU usage series for one host over a time window. getSql adds up user,
 * system and wait CPU for each sample. buildResult turns each row into a data point keyed by the
 * formatted sample time.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareAgentCpuUsageLoader extends BaseWorkloadGraphingLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {

        List<Series> series = new ArrayList<>();

        // Added to the list before any rows are read, so no samples still gives one empty series.
        Series cpuAgentUsagePercentSeries = createSeries("usagepercentagent", "Usage % (Agent)", "%");
        series.add(cpuAgentUsagePercentSeries);

        while (rs.next()) {
            final Timestamp timestamp = rs.getTimestamp("sample_time");
            final String formattedDate = getDateFrom(timestamp);

            // Reads the summed column with getLong, so each point is stored as a whole number.
            cpuAgentUsagePercentSeries.addDataPoint(formattedDate, rs.getLong("cpu_usage"));
        }
        return series;
    }

    @Override
    public String getSql() {
        // cpu_usage is cpu_usr + cpu_sys + cpu_wio. For example, 20 + 5 + 3 gives 28. The window
        // is start-inclusive and end-exclusive.
        return "select (agg.cpu_usr + agg.cpu_sys + agg.cpu_wio) as cpu_usage, s.sample_time" +
            " from performance_sample s " +
            "inner join performance_aggregate agg on s.id = agg.sample_id " +
            " where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";
    }
}
