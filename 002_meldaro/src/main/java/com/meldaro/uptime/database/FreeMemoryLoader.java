/*
 * Reads free memory samples for one instance over a time range and returns them in sample time
 * order. The three setters supply the values that bindVariables places into the query's
 * placeholders, and buildResult turns each row into a FreeMemorySample.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.display.chart.FreeMemorySample;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FreeMemoryLoader extends JdbcQuery<List<FreeMemorySample>> {
    private Long instanceId;
    private Calendar startTime;
    private Calendar endTime;

    protected List<FreeMemorySample> buildResult(ResultSet rs) throws SQLException {
        List<FreeMemorySample> freeMemoryResult = new ArrayList<FreeMemorySample>();
        while (rs.next()) {
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            double freeMemory = rs.getDouble("free_mem");
            FreeMemorySample freeMemorySample = new FreeMemorySample(freeMemory, sampleTime);
            freeMemoryResult.add(freeMemorySample);
        }
        return freeMemoryResult;
    }

    /**
     * Binding follows the placeholders in order: the instance id for erdc_id, then the start time,
     * then the end time. The id is bound with setLong, so it must be set and not null.
     */
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, instanceId);
        stmt.setTimestamp(2, calendarToTimestamp(startTime));
        stmt.setTimestamp(3, calendarToTimestamp(endTime));

    }
    
	/**
	 * The start bound is inclusive and the end bound exclusive, so back-to-back ranges don't share
	 * a sample. The string from getSampleTableIndex is appended directly after the sample table
	 * alias.
	 */
	public String getSql() {
        return
                "SELECT" +
                        " a.free_mem, s.sample_time" +
                        " FROM performance_aggregate a, performance_sample s" + DataSample.getSampleTableIndex() +
                        " WHERE s.id = a.sample_id" +
                        " AND s.erdc_id = ?" +
                        " AND s.sample_time >= ?" +
                        " AND s.sample_time < ? " +
                        " order by s.sample_time";

 
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setStartTime(
            Calendar startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(
            Calendar endTime) {
        this.endTime = endTime;
    }
}
