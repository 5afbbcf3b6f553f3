/*
 * Builds three page-rate series for one host (pages in, out and freed per second) from aggregate
 * performance samples in a half-open time window, with one point per sample row in each series.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class VmwareLinuxMemoryGuestPagingLoader extends BaseWorkloadGraphingLoader {

    @Override
    protected List<Series> buildResult(ResultSet rs)
            throws SQLException {
        // The series are added to the result before any row is read, so an empty result set still
        // returns three series with no points.
        List<Series> series = new ArrayList<Series>();
        Series pageIn = createSeries("pagein", "Pages In/sec (Agent)", "number/sec");
        Series pageOut = createSeries("pageout", "Pages Out/sec (Agent)", "number/sec");
        Series pageFree = createSeries("pagefree", "Page Frees/sec (Agent)", "number/sec ");
        
        series.add(pageIn);
        series.add(pageOut);
        series.add(pageFree);

        while (rs.next()) {
            Timestamp timestamp = rs.getTimestamp("sample_time");
            // All three series get the same formatted timestamp for a row, so their points line up
            // sample by sample.
            String formattedDate = getDateFrom(timestamp);
            pageIn.addDataPoint(formattedDate, rs.getLong("pagein"));
            pageOut.addDataPoint(formattedDate, rs.getLong("pageout"));
            pageFree.addDataPoint(formattedDate, rs.getLong("pagefree"));


        }
        return series;
    }

    @Override
    public String getSql() {
        // The aliases pagein, pageout and pagefree are the labels buildResult reads. The
        // parameters are host id, inclusive start and exclusive end.
        return "select agg.pg_in_sec pagein, agg.pg_out_sec pageout, agg.pg_free_sec pagefree, s.sample_time from performance_sample s "
               + "inner join performance_aggregate agg on s.id = agg.sample_id  " 
               + "where s.uptimehost_id = ? and s.sample_time >= ? and s.sample_time < ? order by s.sample_time";

    }

}
