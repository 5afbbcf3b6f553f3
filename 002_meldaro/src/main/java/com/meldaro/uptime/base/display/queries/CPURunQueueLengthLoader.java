/*
 * Loads run queue length for one entity's performance instance over the report window, as a single
 * series ordered by sample time.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CPURunQueueLengthLoader extends AdhocReportQuery {

    @Override
    public String getSql() {
        // The start bound is inclusive and the end bound exclusive, the same as the occupancy
        // loader.
        return "SELECT s.sample_time, a.run_queue FROM performance_sample s, performance_aggregate a WHERE a.sample_id = s.id AND s.erdc_id = ? " +
                "AND s.sample_time >= ? AND s.sample_time < ? order by s.sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Parameters are bound in placeholder order: the resolved instance id, then the two window
        // bounds.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        String seriesName = "Run Queue Length";
        Series runQueue = new Series(seriesName, seriesName);
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            // A NULL run_queue comes back from getLong as 0 and is plotted as such.
            Long value = rs.getLong("run_queue");
            runQueue.addDataPoint(sampleTime, value);
        }

        // The result has exactly one series whether or not rows were returned.
        ArrayList<Series> result = new ArrayList<Series>();
        result.add(runQueue);
        return result;
    }
}
