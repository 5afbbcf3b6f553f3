/*
 * Loads every sample for one instance (erdc_id) whose sample_time is at or after a given time, in
 * ascending sample_time order, each with its child metrics attached. Set the instance id, the
 * sample time and the connector before executing. setConnectorFromSession keeps the session so the
 * per-row populator queries through the same connection.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Reads all samples for a single ERDC taken at or after a given sample time.
 *
 */
public class DataSampleListByErdcAndRangeLoader extends InstanceListLoader<DataSample> {
    private Long instanceId;
    private Date sampleTime;
    private Session session;

    public DataSampleListByErdcAndRangeLoader() {
        super(new DataSampleMetaData());
    }

    /**
     * The base class maps the row's columns. The populator then runs one extra query per child
     * table, so each returned sample costs eleven further queries.
     */
    protected DataSample populateObject(ResultSet rs) throws SQLException {
        DataSample dataSample = super.populateObject(rs);
        DataSamplePopulator populator = new DataSamplePopulator();
        populator.setSession(session);
        populator.populate(dataSample);
        return dataSample;
    }

    /**
     * The parameter indexes follow the placeholder order in getWhereClause: 1 is erdc_id and 2 is
     * the inclusive start time.
     */
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, instanceId);
        Timestamp startTimestamp = dateToTimestamp(sampleTime);
        stmt.setTimestamp(2, startTimestamp);
    }

    protected String getWhereClause() {
        return "where erdc_id = ? and sample_time >= ?";
    }

    protected String getOrderByClause() {
        return "order by sample_time";
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    /**
     * Stores the session before passing it up, because populateObject needs it for the child
     * loads.
     */
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
