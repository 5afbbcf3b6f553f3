/*
 * Keeps the latest datastore sample for a VMware object current. It loads the object's row or
 * creates a new one, sets its sample id and saves it through InstanceSaverCollection. Set both
 * fields before calling save.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class VmwarePerformanceLatestDatastoreSampleSaver extends Saver {
    private Long vmwareObjectId;
    private Long sampleId;

    @Override
    public void save(Session session) {
        VmwarePerformanceLatestDatastoreSample latestSample = getLatestSample(session);
        // Nothing stored yet for this object: build a new row, and set the object id here only
        // because a loaded row already has one.
        if(latestSample == null) {
            latestSample = new VmwarePerformanceLatestDatastoreSample();
            latestSample.setVmwareObjectId(vmwareObjectId);
        }
        // Applied on both paths, so an existing row changes only its sample id while keeping its
        // id and object id.
        latestSample.setSampleId(sampleId);
        InstanceSaverCollection.save(latestSample, session);
    }

    private VmwarePerformanceLatestDatastoreSample getLatestSample(Session session) {
        VmwarePerformanceLatestDatastoreSampleLoader loader = new VmwarePerformanceLatestDatastoreSampleLoader();
        loader.setVmwareObjectId(vmwareObjectId);
        return loader.execute(session);
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
