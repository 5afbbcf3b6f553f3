/*
 * Loads run queue occupancy for one entity's performance instance over the report window, as a
 * single series ordered by sample time.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CPURunOccupancyLoader extends AdhocReportQuery {

    @Override
    public String getSql() {
        // The window is half-open: a sample at exactly start is kept and one at exactly end is
        // left out.
        return "SELECT s.sample_time, a.run_occ FROM performance_aggregate a, performance_sample s WHERE s.id = a.sample_id AND s.erdc_id = ? " +
                "AND s.sample_time >= ? AND s.sample_time < ? order by s.sample_time";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binding order follows the placeholders: instance id, start, end.
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        String seriesName = "Run Queue Occupancy";
        Series runOccupancy = new Series(seriesName, seriesName);

        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            // getLong returns 0 for a SQL NULL, so a missing value is plotted as zero.
            Long value = rs.getLong("run_occ");
            runOccupancy.addDataPoint(sampleTime, value);
        }

        // The list always holds exactly one series, which is empty when no rows match.
        List<Series> result = new ArrayList<Series>();
        result.add(runOccupancy);
        return result;
    }
}
