/*
 * Builds six paging-rate series for an agent-monitored host from one query over its aggregate
 * performance samples. buildResult creates every series up front, so all six are returned even
 * when no rows match. It then appends one point per row to each series, keyed by the formatted
 * sample time. The SQL column aliases are the names buildResult reads.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareWindowsMemoryGuestPagingLoader extends BaseWorkloadGraphingLoader {
    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        List<Series> series = new ArrayList<Series>();
        Series cacheFaults = createSeries("cachefaults", "Cache Faults/sec (Agent)", "number/sec");
		Series pageOut = createSeries("pageout", "Pages Out/sec (Agent)", "number/sec");
		Series pageIn = createSeries("pagein", "Pages In/sec (Agent)", "number/sec");
		Series pageFaults = createSeries("pagefaults", "Page Faults/sec (Agent)", "number/sec");
        Series transitions = createSeries("transitions", "Transitions/sec (Agent)", "number/sec");
		Series pages = createSeries("pages", "Pages/sec (Agent)", "number/sec ");
		// The order of these add calls, not the creation order, sets the series order in the
		// result; for example, page-in comes before page-out.
		series.add(cacheFaults);
		series.add(pageIn);
		series.add(pageOut);
		series.add(pageFaults);
		series.add(transitions);
		series.add(pages);
        // The query orders rows by sample_time, so points are appended in time order. NULL columns
        // are read as 0 by getLong.
        while (rs.next()) {
        	Timestamp timestamp = rs.getTimestamp("sample_time");            
			String formattedDate = getDateFrom(timestamp);
            cacheFaults.addDataPoint(formattedDate, rs.getLong("cachefaults"));
            pageIn.addDataPoint(formattedDate, rs.getLong("pagein"));
            pageOut.addDataPoint(formattedDate, rs.getLong("pageout"));
            pageFaults.addDataPoint(formattedDate, rs.getLong("pagefaults"));
            transitions.addDataPoint(formattedDate, rs.getLong("transitions"));
            pages.addDataPoint(formattedDate, rs.getLong("pages"));
        }
        return series;
    }

    @Override
    public String getSql() {
        // The parameters are the host id, matched against uptimehost_id, an inclusive start and an
        // exclusive end. The aliases here must match the column names read in buildResult.
        return "select agg.read_cache cachefaults, agg.pg_in_sec pagein, agg.pg_out_sec pageout, " +
                "agg.ppg_in_sec pagefaults, agg.vflt_sec transitions, agg.pg_in_sec pages, s.sample_time from performance_sample s " +
                "inner join performance_aggregate agg on s.id = agg.sample_id " +
                " where s.uptimehost_id = ? " +
                "and s.sample_time >= ? and s.sample_time < ? " +
                "order by s.sample_time";
    }
}
