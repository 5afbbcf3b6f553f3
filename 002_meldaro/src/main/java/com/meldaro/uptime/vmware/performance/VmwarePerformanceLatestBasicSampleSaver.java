/*
 * Records the latest basic sample for a VMware object. It loads the object's existing row or
 * creates one if none exists, points it at sampleId and saves it. Both setters need to be called
 * before save.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class VmwarePerformanceLatestBasicSampleSaver extends Saver {
    private Long vmwareObjectId;
    private Long sampleId;

    @Override
    public void save(Session session) {
        VmwarePerformanceLatestBasicSample latestSample = getLatestSample(session);
        // No row exists yet for this object, so a new one is started; the object id is set only
        // here because a loaded row already carries it.
        if(latestSample == null) {
            latestSample = new VmwarePerformanceLatestBasicSample();
            latestSample.setVmwareObjectId(vmwareObjectId);
        }
        // Runs on both paths, so a found row keeps its id and object id and only its sample id is
        // replaced.
        latestSample.setSampleId(sampleId);
        InstanceSaverCollection.save(latestSample, session);
    }

    private VmwarePerformanceLatestBasicSample getLatestSample(Session session) {
        VmwarePerformanceLatestBasicSampleLoader loader = new VmwarePerformanceLatestBasicSampleLoader();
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
