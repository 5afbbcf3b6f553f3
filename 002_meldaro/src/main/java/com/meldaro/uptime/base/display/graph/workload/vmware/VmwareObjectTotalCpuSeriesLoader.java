/*
 * Builds one series of total available CPU for a VMware entity, with a point per sample in a
 * half-open time window.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareObjectTotalCpuSeriesLoader extends BaseWorkloadGraphingLoader {

  
    @Override
    protected List<Series> buildResult(ResultSet rs)
            throws SQLException {
        // The series is added before the loop, so a window with no samples yields one empty
        // series.
        List<Series> series = new ArrayList<Series>();
        Series cpuTotal = createSeries("cpu_total", "Total CPU Available", "MHz");
        series.add(cpuTotal);

        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            // cpu_total is stored as read, without unit conversion.
            cpuTotal.addDataPoint(formattedDate, rs.getLong("cpu_total"));

        }
        return series;
    }

    @Override
    public String getSql() {
        // The embedded tab is only whitespace in the SQL. The parameters are entity id, inclusive
        // start and exclusive end.
        return "select agg.cpu_total, s.sample_time from vmware_perf_sample s inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id "
                + "\tinner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";

    }
}
