/*
 * Base for queries that report per-instance workloads from a host's most recent data sample.
 * getResultSet opens a session into the shared field, finds the latest sample id for getId(),
 * loads that sample and hands it to the subclass's createResultSet. The session is committed and
 * closed afterwards whether or not that succeeds. Subclasses use the session field for their own
 * loaders, so it is valid only while getResultSet runs.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.LatestDataSample;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleLoader;
import com.meldaro.uptime.erdc.performance.statistics.LatestDataSampleLoader;

import java.sql.SQLException;

public abstract class GetLatestVmwareInstancesWorkload extends SimpleDataServiceQuery {

    protected Session session;
    @Override
    public DataServiceResultSet getResultSet() {
        session = SessionManager.getSession();
        try {
            LatestDataSample latestDataSample = getLatestDataSample();
            DataSample sample = getDataSample(latestDataSample);
            return createResultSet(sample);
        } finally {
            commitSession();
        }
    }

    private LatestDataSample getLatestDataSample() {
        LatestDataSampleLoader latestLoader = new LatestDataSampleLoader();
        latestLoader.setConnectorFromSession(session);
        latestLoader.setHostId(getId());
        LatestDataSample latestDataSample = latestLoader.execute();
        return latestDataSample;
    }

    /**
     * With no latest sample, a freshly built DataSample is passed on, so subclasses receive an
     * object instead of null.
     */
    private DataSample getDataSample(final LatestDataSample latest) {
        DataSample sample = new DataSample();
        if (latest != null) {
            DataSampleLoader loader = new DataSampleLoader();
            loader.setConnectorFromSession(session);
            loader.setId(latest.getDataSampleId());
            sample = loader.execute();
        }
        return sample;
    }

    /**
     * A failed commit is logged, not rethrown, and the session is closed in either case.
     */
    private void commitSession() {
        try {
            session.commit();
        } catch (SQLException e) {
            StackLogger.error(this, e, "SQL error on database commit: %s", e.getMessage());
        } finally {
            session.close();
        }
    }

    protected abstract BasicDataServiceResultSet createResultSet(DataSample sample);

    /**
     * Integer division by 1024 truncates, so 1536 bytes gives 1; null passes through as null.
     */
    protected Long convertToKiloBytes(final Long metricInBytes) {
        if(metricInBytes == null) {
            return null;
        }
        return metricInBytes / 1024;
    }
}
