/*
 * Loads a single sample by id through the base InstanceLoader, then fills in its child metrics
 * with DataSamplePopulator using the same session. setConnectorFromSession must run before loading
 * so the populator has a session.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Loads a sample and all its child metrics from an instance id.
 *
 */
public class DataSampleLoader extends InstanceLoader<DataSample> {
    private Session session;

    public DataSampleLoader() {
        super(new DataSampleMetaData());
    }

    private void populateSample(DataSample dataSample) {
        DataSamplePopulator populator = new DataSamplePopulator();
        populator.setSession(session);
        populator.populate(dataSample);
    }

    /**
     * The row is read first so the sample's id is available as the sample_id for the child
     * queries.
     */
    public DataSample loadObject(PreparedStatement stmt) throws SQLException {
        DataSample dataSample = super.loadObject(stmt);
        populateSample(dataSample);
        return dataSample;
    }

    /**
     * Keeps the session for populateSample as well as handing it to the base loader.
     */
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
