/*
 * Graphs one series, labelled as page-file percentage used, for an agent-monitored host, with one
 * point per sample read from the free_swap aggregate column. The series is created before any rows
 * are read, so an empty time range still returns one series with no points.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareWindowsMemorySwapLoader extends BaseWorkloadGraphingLoader {
    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        List<Series> series = new ArrayList<Series>();
        Series pageFileAgent = createSeries("pagefileagent", "Page File Used % (Agent)", "%");
        series.add(pageFileAgent);
        while (rs.next()) {
        	Timestamp timestamp = rs.getTimestamp("sample_time");
        	String formattedDate = getDateFrom(timestamp);        	
            // getLong yields 0 for a NULL free_swap, so the boxed Long here is never null.
            Long pageFile = rs.getLong("free_swap");
            pageFileAgent.addDataPoint(formattedDate, pageFile);
        }
        return series;
    }
    
    @Override
    public String getSql() {
        return "select agg.free_swap, s.sample_time from performance_sample s " +
                "inner join performance_aggregate agg on s.id = agg.sample_id " +
                " where s.uptimehost_id = ? " +
                "and s.sample_time >= ? and s.sample_time < ? " +
                "order by s.sample_time";
    }
}
