/*
 * Loads one sample row through the base loader, then fills its child records with
 * DataSamplePopulator. The populator uses the session given to setConnectorFromSession, so that
 * method must be called before loading.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DataSampleLoader extends InstanceLoader<DataSample> {

    private Session session;

    public DataSampleLoader() {
        super(new PerformanceSampleTable());
    }

    private void populateSample(DataSample dataSample) {
        DataSamplePopulator populator;
        populator = new DataSamplePopulator();
        populator.setSession(session);
        populator.populate(dataSample);
    }

    @Override
    public DataSample buildResult(ResultSet rs) throws SQLException {
        DataSample dataSample = super.buildResult(rs);
        // The child queries run on the same session as the parent row, right after the parent row
        // is built.
        populateSample(dataSample);

        return dataSample;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        // Kept for populateSample; the base class receives the same session for the parent query.
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
