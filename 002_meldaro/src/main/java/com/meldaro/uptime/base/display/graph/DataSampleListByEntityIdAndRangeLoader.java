package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSamplePopulator;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceSampleTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Load all DataSamples for an EntityId from a specific period of time. Search is inclusive of the start time,
 * but exclusive of the end time
 */
public class DataSampleListByEntityIdAndRangeLoader extends InstanceListLoader<DataSample> {

    /**
     * Rows are matched on uptimehost_id against this id. The start is inclusive and the end
     * exclusive, so ranges that touch do not share a sample.
     */
    private Long entityId;
    private Calendar start;
    private Calendar end;
    private Session session;

    public DataSampleListByEntityIdAndRangeLoader() {
        super(new PerformanceSampleTable());
    }

    // TODO we need a way to batch process and populate all the samples, instead of doing singular
    // TODO quries per sample

    @Override
    protected DataSample populateObject(ResultSet rs) throws SQLException {
        DataSample dataSample = super.populateObject(rs);
        DataSamplePopulator populator = new DataSamplePopulator();
        populator.setSession(session);
        populator.populate(dataSample);
        return dataSample;
    }

    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // entityId is unboxed here, so it has to be set before the query runs.
        stmt.setLong(1, entityId);
        Timestamp startTimestamp = calendarToTimestamp(start);
        Timestamp endTimestamp = calendarToTimestamp(end);
        stmt.setTimestamp(2, startTimestamp);
        stmt.setTimestamp(3, endTimestamp);

    }

    protected String getWhereClause() {
        return "where uptimehost_id = ? and sample_time >= ? and sample_time < ? ";
    }

    protected String getOrderByClause() {
        return "order by sample_time";
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
