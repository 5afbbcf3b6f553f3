/*
 * Builds four fixed memory series (reservation, consumed, active, granted) in MB for one entity.
 * It fills them row by row from a time-ordered query that joins the memory counters with the
 * aggregate counters.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareEsxServerMemoryUsageLoader extends BaseWorkloadGraphingLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // A fresh list is built on each call, so unlike the container-based loaders nothing
        // carries over between calls. The order of the adds here is the order returned.
        List<Series> series = new ArrayList<>();
        Series cpuReservationSeries = createSeries("reservation", "Reservation", "MB");
        Series cpuConsumedSeries = createSeries("consumed", "Consumed", "MB");
        Series cpuActiveSeries = createSeries("active", "Active", "MB");
        Series cpuGrantedSeries = createSeries("granted", "Granted", "MB");
        series.add(cpuReservationSeries);
        series.add(cpuConsumedSeries);
        series.add(cpuActiveSeries);
        series.add(cpuGrantedSeries);

        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            cpuReservationSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("memory_reservation")));
            // Consumed is read from the aggregate memory_usage column, and reservation also comes
            // from the aggregate table. Active and granted come from vmware_perf_mem.
            cpuConsumedSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("memory_usage")));
            cpuActiveSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("active")));
            cpuGrantedSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("granted")));
        }
        return series;
    }

    @Override
    public String getSql() {
       // The placeholders are, in order, entity id, inclusive start time and exclusive end time. A
       // sample appears only if it has rows in both joined counter tables.
       return "select mem.active, mem.granted, agg.memory_reservation, agg.memory_usage, s.sample_time, vo.mor_type from vmware_perf_sample s "
                + " inner join vmware_perf_mem mem on s.sample_id = mem.sample_id "
                + " inner join vmware_perf_aggregate agg on s.sample_id = agg.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " +  " < ? order by s.sample_time";
    }
    
}
