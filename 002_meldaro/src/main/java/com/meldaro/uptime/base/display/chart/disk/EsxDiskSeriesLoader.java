/*
 * Reads one disk's transfer and block rates over a half-open time window into two series whose
 * titles match the ESX chart's axis titles. The query and its binding are the same as
 * DiskStatsLoader's, but only rw_sec and blocks_sec are read from each row.
 */
package com.meldaro.uptime.base.display.chart.disk;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EsxDiskSeriesLoader extends AdhocReportQuery {

    private String diskName;

    /**
     * This constructor leaves diskName null; the ESX chart builds the loader with a disk name
     * instead.
     */
    public EsxDiskSeriesLoader() {}

    public EsxDiskSeriesLoader(String diskName) {
        this.diskName = diskName;
    }

    public String getSql() {
        return "select s.sample_time, d.pct_time_busy, d.avg_queue_req, d.rw_sec, d.blocks_sec, d.avg_wait_time, d.avg_serv_time " +
               "from performance_sample s, performance_disk d " +
               "where s.id = d.sample_id and s.erdc_id = ? "+
               " and s.sample_time >= ? and s.sample_time < ? and d.disk_name = ? " +
               "order by s.sample_time";
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        stmt.setString(4, diskName);
    }

    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        Series rwSec = new Series("Transfers / sec");
        Series blockSec = new Series("Blocks / sec");

        // Rows arrive sorted by sample time, so each series gets its points in time order.
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);

            rwSec.addDataPoint(sampleTime, rs.getLong("rw_sec"));
            blockSec.addDataPoint(sampleTime, rs.getLong("blocks_sec"));
        }

        ArrayList<Series> dataResults = new ArrayList<Series>();
        // Transfers go first so the chart keeps them on the primary axis and moves blocks to the
        // secondary one.
        dataResults.add(rwSec);
        dataResults.add(blockSec);

        return dataResults;
    }

}
