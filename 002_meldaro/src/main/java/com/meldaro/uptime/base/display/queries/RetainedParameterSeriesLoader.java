/*
 * Loads the stored values of one retained parameter for one instance over a time window into a
 * single series. The values come from the data table named at construction.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class RetainedParameterSeriesLoader extends JdbcQuery<Series> {
    private final Long retainedParameterInstanceId;
    private final Long retainedParameterId;
    private final Calendar start;
    private final Calendar end;
    private final String tablename;

    public RetainedParameterSeriesLoader(String tablename, Long retainedParameterInstanceId, Long retainedParameterId, Calendar start, Calendar end) {
        this.retainedParameterInstanceId = retainedParameterInstanceId;
        this.retainedParameterId = retainedParameterId;
        this.start = start;
        this.end = end;
        this.tablename = tablename;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binding order matches the four placeholders: instance id, retained parameter id, then
        // the half-open start and end bounds.
        stmt.setLong(1, retainedParameterInstanceId);
        stmt.setLong(2, retainedParameterId);
        stmt.setTimestamp(3, calendarToTimestamp(start));
        stmt.setTimestamp(4, calendarToTimestamp(end));
    }

    @Override
    protected Series buildResult(ResultSet rs) throws SQLException {
        Series result = new Series("", "");
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        
        while (rs.next()) {
            Timestamp sampleTimeDate = rs.getTimestamp("sampletime");
            String sampleTime = dateFormatter.dateToFormattedString(sampleTimeDate);
            // Values are read as strings, so one code path serves the integer, decimal and string
            // tables alike.
            String value = rs.getString("value");

            result.addDataPoint(sampleTime, value);
        }
        
        return result;
    }

    @Override
    public String getSql() {
        // The table name is concatenated into the SQL because identifiers cannot be bound as
        // parameters. The join links each stored value to its retained-parameter row through the
        // shared parameter id, and ordering by sampletime keeps the points chronological.
        return new StringBuilder()
        .append("SELECT value, sampletime, retaineddata.erdc_instance_id FROM erdc_retained_parameter INNER JOIN ")
        .append(tablename)
        .append(" retaineddata ON retaineddata.erdc_parameter_id = erdc_retained_parameter.erdc_parameter_id " +
                " WHERE retaineddata.erdc_instance_id = ? " +
                " AND erdc_retained_parameter.erdc_retained_parameter_id=? " +
                " AND sampletime >= ?  and sampletime < ? " +
                " ORDER BY sampletime").toString();
    }
}
