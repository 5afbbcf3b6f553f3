/*
 * Produces four process-count series for a host from aggregate samples, in the order running,
 * blocked, waiting and total, with one point per sample in each.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareLinuxProcessesCountLoader extends BaseWorkloadGraphingLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs)
            throws SQLException {
        // All four series are registered before any row is read, so the result always holds four
        // series, each empty when no samples match.
        List<Series> series = new ArrayList<Series>();
        Series running = createSeries("running", "Running (Agent)", " number");
        Series blocked = createSeries("blocked", "Blocked (Agent)", " number");
        Series waiting = createSeries("waiting", "Waiting (Agent)", " number");
        Series total = createSeries("totalprocesses", "Number of Processes (Agent)", "number");
        series.add(running);
        series.add(blocked);
        series.add(waiting);
        series.add(total);

        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            // One formatted timestamp is shared by the four points of a row, keeping them aligned
            // across series.
            String formattedDate = getDateFrom(timestamp);
            running.addDataPoint(formattedDate, rs.getLong("running"));
            blocked.addDataPoint(formattedDate, rs.getLong("blocked"));
            waiting.addDataPoint(formattedDate, rs.getLong("waiting"));
            total.addDataPoint(formattedDate, rs.getLong("total"));


        }
        return series;
    }

    @Override
    public String getSql() {
        // The aliases map proc_read to running, proc_block to blocked, proc_write to waiting and
        // num_procs to total. buildResult reads only these aliases.
        return "select agg.proc_read running, agg.proc_block blocked, agg.proc_write waiting, agg.num_procs total, s.sample_time from performance_sample s "
               + " inner join performance_aggregate agg on s.id = agg.sample_id  " 
               + "where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";

    }

}
