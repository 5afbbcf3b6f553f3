/*
 * Graphs the number of processes on an agent-monitored host over a time range as one series, with
 * one point per sample taken from the num_procs aggregate column. The series exists even if no
 * rows match.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareWindowsProcessesCountLoader extends BaseWorkloadGraphingLoader {
    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        List<Series> series = new ArrayList<Series>();
		Series processesCount = createSeries("totalprocesses", "Number of Processes (Agent)", "number");
		series.add(processesCount);
        while (rs.next()) {
        	Timestamp timestamp = rs.getTimestamp("sample_time");
        	String formattedDate = getDateFrom(timestamp);
        	// The column read here must match the processescount alias in getSql. A NULL count is
        	// read as 0.
        	processesCount.addDataPoint(formattedDate, rs.getLong("processescount"));
        }
        return series;
    }
    
    @Override
    public String getSql() {
        return "select agg.num_procs processescount, s.sample_time from performance_sample s " +
                " inner join performance_aggregate agg on s.id = agg.sample_id " +
                " where s.uptimehost_id = ? " +
                "and s.sample_time >= ? and s.sample_time < ? " +
                "order by s.sample_time";
    }
}
