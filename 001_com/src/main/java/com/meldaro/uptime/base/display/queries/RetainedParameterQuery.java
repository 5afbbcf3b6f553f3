/*
 * Fetches the stored samples of one retained parameter for one instance within the report window
 * and returns them as at most one Series. queryGetSeriesList picks a value table from the
 * parameter's data type, builds the same SQL against it and hands this object to a
 * QueryDatabaseConnector as the worker. doWork binds the placeholders and reads each row as a
 * formatted timestamp and a string value. The three setters and the inherited start and end must
 * be set before queryGetSeriesList runs.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class RetainedParameterQuery extends AdhocReportQuery implements DatabaseWorker<Series> {
    private Long retainedParameterId;
    private ErdcDataType retainedParameterType;
    private Long retainedParameterInstanceId;

    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        List<Series> result = new ArrayList<Series>();
        Series series = new Series();
        // retainedParameterType must be set first, or equals is called on null. A type other than
        // INTEGER, DECIMAL or STRING keeps the empty placeholder Series, which the isEmpty check
        // leaves out, so the returned list is empty.
        if (retainedParameterType.equals(ErdcDataType.INTEGER)) {
            series = getIntSeries();
        }
        if (retainedParameterType.equals(ErdcDataType.DECIMAL)) {
            series = getDoublesSeries();
        }
        if (retainedParameterType.equals(ErdcDataType.STRING)) {
            series = getStringSeries();
        }
        if (!series.isEmpty()) {
            result.add(series);
        }
        return result;
    }

    private Series getIntSeries() {
        String tablename = "erdc_int_data";
        String query = getDataQuery(tablename);
        return getSeriesForQuery(query);
    }

    private String getDataQuery(String tablename) {
        // Only the three fixed table names chosen above are concatenated, and every request value
        // goes through a placeholder. The range is half-open: with start 10:00 and end 11:00, a
        // 10:00 sample is kept and an 11:00 sample is not.
        String query = new StringBuilder().append(
                "SELECT value, sampletime, retaineddata.erdc_instance_id ")
                .append("FROM erdc_retained_parameter INNER JOIN " + tablename
                        + " retaineddata " + "ON retaineddata.erdc_parameter_id = erdc_retained_parameter.erdc_parameter_id ").append(
                        " WHERE retaineddata.erdc_instance_id = ? ").append(
                        " AND erdc_retained_parameter.erdc_retained_parameter_id=? ").append(
                        " AND sampletime " + ">= ? " + " and sampletime < ? ").append
                (" ORDER BY sampletime").toString();
        return query;
    }

    private Series getDoublesSeries() {
        String tablename = "erdc_decimal_data";
        String query = getDataQuery(tablename);
        return getSeriesForQuery(query);
    }

    private Series getStringSeries() {
        String tablename = "erdc_string_data";
        String query = getDataQuery(tablename);
        return getSeriesForQuery(query);
    }

    private Series getSeriesForQuery(String query) {
        QueryDatabaseConnector<Series> connector = new QueryDatabaseConnector<Series>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override
    public Series doWork(PreparedStatement stmt) throws SQLException {
        // Binding follows the placeholder order of getDataQuery: instance id, retained parameter
        // id, start, end. setLong unboxes the Long fields, so an unset id throws
        // NullPointerException here.
        stmt.setLong(1, retainedParameterInstanceId);
        stmt.setLong(2, retainedParameterId);
        stmt.setTimestamp(3, calendarToTimestamp(start));
        stmt.setTimestamp(4, calendarToTimestamp(end));
        ResultSet rs = stmt.executeQuery();

        Series result = new Series("","");
        while (rs.next()) {
            String sampleTime = getSampleTimeString(rs);
            // Values are read as text from all three tables, so integer and decimal values reach
            // the Series in string form.
            String value = rs.getString("value");
            result.addDataPoint(sampleTime, value);
        }
        return result;
    }

    public void setRetainedParameterId(long retainedParameterId) {
        this.retainedParameterId = retainedParameterId;
    }

    public void setRetainedParameterType(ErdcDataType retainedParameterType) {
        this.retainedParameterType = retainedParameterType;
    }

    public void setRetainedParameterInstanceId(Long retainedParameterInstanceId) {
        this.retainedParameterInstanceId = retainedParameterInstanceId;
    }

    @Override
    protected String getSampleTimeString(ResultSet rs) throws SQLException {
        // Reads the sampletime column selected in getDataQuery as a Timestamp and formats it with
        // the inherited dateFormatter.
        Timestamp sampleTimeDate = rs.getTimestamp("sampletime");
        return dateFormatter.dateToFormattedString(sampleTimeDate);
    }

}
