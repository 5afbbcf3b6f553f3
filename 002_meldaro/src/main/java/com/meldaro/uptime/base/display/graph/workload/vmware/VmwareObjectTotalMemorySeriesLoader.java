/*
 * Builds one series of total available memory for a VMware entity, in megabytes, with a point per
 * sample in a half-open time window.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareObjectTotalMemorySeriesLoader extends BaseWorkloadGraphingLoader {

  
    @Override
    protected List<Series> buildResult(ResultSet rs)
            throws SQLException {
        // Registering the series before the loop means no samples still yields one empty series.
        List<Series> series = new ArrayList<Series>();
        Series memoryTotal = createSeries("memory_total", "Total Memory Available", "MB");
        series.add(memoryTotal);

        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            // Each raw memory_total passes through convertToMegabyte before it becomes a point,
            // matching the series unit.
            memoryTotal.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("memory_total")));

        }
        return series;
    }

    @Override
    public String getSql() {
        // The parameters are entity id, inclusive start and exclusive end; rows are ordered by
        // sample_time so points arrive in time order.
        return "select agg.memory_total, s.sample_time from vmware_perf_sample s inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id "
                + "\tinner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id where vo.entity_id = ? and s.sample_time >= ? and s.sample_time  < ? order by s.sample_time";

    }
}
