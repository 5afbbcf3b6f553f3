/*
 * Loads the performance aggregate stored for an entity's most recent sample: first it finds the
 * newest sample id, then it reads the aggregate row with that id. The session passed to load is
 * kept in a field for both steps, so call setEntityId before load.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class LatestVmwareAggregateByEntityIdLoader extends Loader<VmwarePerformanceAggregate> {

    private Long entityId;
    private Session session;

    public VmwarePerformanceAggregate load(Session session) {
        this.session = session;
        Long latestSampleId = getLatestSampleId();
        return getAggregate(latestSampleId);
    }

    private VmwarePerformanceAggregate getAggregate(Long sampleId) {
        // An entity with no sample has no aggregate, so null is returned.
        if (sampleId == null) {
            return null;
        }
        InstanceLoader<VmwarePerformanceAggregate> loader =
                new InstanceLoader<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateMetaData());
        loader.setConnectorFromSession(session);
        // The aggregate row is keyed by the sample id.
        loader.setId(sampleId);
        return loader.execute();
    }

    private Long getLatestSampleId() {
        LatestVmwareSampleIdByEntityIdLoader loader = new LatestVmwareSampleIdByEntityIdLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(entityId);

        return loader.execute();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
