/*
 * Loads the single aggregate row for one sample through an InstanceLoader over the aggregate table
 * metadata, using the session's connector. The id passed is the sample id, which is that table's
 * primary key. setSampleId must be called before load.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class VmwarePerformanceAggregateBySampleLoader extends Loader<VmwarePerformanceAggregate> {

    private Long sampleId;

    @Override
    public VmwarePerformanceAggregate load(Session session) {
        InstanceLoader<VmwarePerformanceAggregate> loader = new InstanceLoader<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(sampleId);
        return loader.execute();
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
