/*
 * Builds four memory profile series (shared common, swapped, ballooned, overhead) from ESX host
 * samples, passing every value through convertToMegabyte. buildResult walks the rows in time
 * order. For each row it asks the inherited getSeriesForMetric for each series by a fixed key,
 * which creates the series on first use, and then appends the row's point. getSeries returns the
 * series sorted by key, not in the order they are filled.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareEsxServerMemoryProfileMetricsEnum;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class VmwareEsxServerMemoryProfileLoader extends VmwareGraphingWithContainerLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // With no rows the loop never runs, and getSeries returns whatever the inherited map
        // already holds, which is empty on a fresh loader.
        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            String formattedDate = getDateFrom(timestamp);
            
            addPointToSharedCommonSeries(rs, formattedDate);
            addPointToSwappedSeries(rs, formattedDate);
            addPointToBalloonedSeries(rs, formattedDate);
            addPointToOverheadSeries(rs, formattedDate);
        }
        return getSeries();
    }

    private void addPointToOverheadSeries(ResultSet rs, String formattedDate) throws SQLException {
        // The key "overhead" is fixed, so rows from every display name land in one series. Its
        // caption takes the display name of the row that first created it.
        Series overheadSeries = getSeriesForMetric("overhead", rs.getString("display_name"), VmwareEsxServerMemoryProfileMetricsEnum.Overhead);

        overheadSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("overhead")));
    }
    
    private void addPointToBalloonedSeries(ResultSet rs, String formattedDate) throws SQLException {
        Series balloonedSeries = getSeriesForMetric("ballooned", rs.getString("display_name"), VmwareEsxServerMemoryProfileMetricsEnum.Ballooned);

        balloonedSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("ballooned")));
    }

    private void addPointToSwappedSeries(ResultSet rs, String formattedDate) throws SQLException {
        Series swappedSeries = getSeriesForMetric("swapped", rs.getString("display_name"), VmwareEsxServerMemoryProfileMetricsEnum.Swapped);

        swappedSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("swapped")));
    }
    
    private void addPointToSharedCommonSeries(ResultSet rs, String formattedDate) throws SQLException {
        Series sharedCommonSeries = getSeriesForMetric("sharedcommon", rs.getString("display_name"), VmwareEsxServerMemoryProfileMetricsEnum.SharedCommon);

        sharedCommonSeries.addDataPoint(formattedDate, convertToMegabyte(rs.getLong("sharedcommon")));
    }

    @Override
    public String getSql() {
       // The aliases sharedcommon and swapped match the column names the add methods read.
       // ballooned comes from vmware_perf_mem, while the other three come from the advanced table.
       return "select s.vmware_object_id, vo.display_name, mem_adv.shared_common sharedcommon, mem_adv.swap_used swapped, mem.ballooned, mem_adv.overhead, s.sample_time from vmware_perf_sample s "
                + " inner join vmware_perf_mem_advanced mem_adv on s.sample_id = mem_adv.sample_id "
                + " inner join vmware_perf_mem mem on s.sample_id = mem.sample_id "
                + " inner join vmware_object vo on s.vmware_object_id = vo.vmware_object_id "
                + " where vo.entity_id = ? and s.sample_time >= ? and s.sample_time " 
                + " < ? order by s.sample_time";
    }
}
