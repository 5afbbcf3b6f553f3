/*
 * Loads an entity's newest performance record of type T with its aggregate attached. It looks up
 * the highest sample id for the entity, reads the T row for that sample using the table metadata
 * given to the constructor or to setMetaData, then loads the aggregate with the same id and sets
 * it on the record. The session passed to load is stored and reused by each step.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

public class LatestVmwarePerformanceByEntityLoader<T extends VmwarePerformance> extends Loader<T> {

    /**
     * This is a primitive that defaults to 0 if setEntityId is never called.
     */
    private long entityId;
    private Session session;
    private TableMetaData metaData;

    public LatestVmwarePerformanceByEntityLoader(TableMetaData metaData) {
        this.metaData = metaData;
    }

    public T load(Session session) {
        this.session = session;

        Long latestSampleId = getLatestSampleId(entityId);

        // An entity with no samples yields null before any other query runs.
        if (latestSampleId == null) {
            return null;
        }

        T performance = getPerformance(latestSampleId);
        VmwarePerformanceAggregate aggregate = getAggregate(latestSampleId);
        performance.setAggregate(aggregate);
        return performance;
    }

    private Long getLatestSampleId(long entityId) {
        LatestVmwareSampleIdByEntityIdLoader latestLoader = new LatestVmwareSampleIdByEntityIdLoader();
        latestLoader.setConnectorFromSession(session);
        latestLoader.setEntityId(entityId);

        return latestLoader.execute();
    }

    private T getPerformance(Long latestSampleId) {
        VmwarePerformanceBySampleIdLoader<T> loader = new VmwarePerformanceBySampleIdLoader<T>(metaData);
        loader.setSampleId(latestSampleId);
        return loader.load(session);
    }

    private VmwarePerformanceAggregate getAggregate(Long sampleId) {
        // When reached from load this is never null, because load has already returned on a null
        // id.
        if (sampleId == null) {
            return null;
        }
        InstanceLoader<VmwarePerformanceAggregate> loader =
                new InstanceLoader<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(sampleId);
        return loader.execute();
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setMetaData(TableMetaData<T> metaData) {
        this.metaData = metaData;
    }
}
