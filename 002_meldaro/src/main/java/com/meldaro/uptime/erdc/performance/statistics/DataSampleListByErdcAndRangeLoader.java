/*
 * Loads every sample for one instance taken at or after a given time, ordered by sample time, and
 * fills in each sample's child records. setInstanceId, setSampleTime and setConnectorFromSession
 * must all be called before running. The session is kept so that each row's populator queries
 * through the same connection.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class DataSampleListByErdcAndRangeLoader extends InstanceListLoader<DataSample> {

    private Long instanceId;
    private Date sampleTime;
    private Session session;

    public DataSampleListByErdcAndRangeLoader() {
        super(new PerformanceSampleTable());
    }

    @Override
    protected DataSample populateObject(ResultSet rs) throws SQLException {
        // For each row, the populator then runs one query per child table, eleven in all, so the
        // cost grows with the number of samples returned.
        DataSample dataSample = super.populateObject(rs);

        DataSamplePopulator populator = new DataSamplePopulator();
        populator.setSession(session);
        populator.populate(dataSample);

        return dataSample;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The parameter positions match the placeholders in getWhereClause: 1 is erdc_id, 2 is
        // sample_time. A null instanceId fails when it is unboxed for setLong.
        stmt.setLong(1, instanceId);
        Timestamp startTimestamp = dateToTimestamp(sampleTime);
        stmt.setTimestamp(2, startTimestamp);

    }

    @Override
    protected String getWhereClause() {
        // Only a lower time bound is applied, so every sample from sampleTime onward is returned.
        return "where erdc_id = ? and sample_time >= ?";
    }

    @Override
    protected String getOrderByClause() {
        return "order by sample_time";
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // The session is stored before delegating so that populateObject can hand the same session
        // to DataSamplePopulator.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
