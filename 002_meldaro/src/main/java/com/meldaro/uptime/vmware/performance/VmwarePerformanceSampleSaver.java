/*
 * Persists a vmware_perf_sample row for whichever object was last given to setCurrentVmwareObject.
 * The sample time is captured once, when the saver is constructed. Every save from the same saver
 * therefore shares that time and the same parent finder, and each call builds and saves a new
 * sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Date;

public class VmwarePerformanceSampleSaver {

    private VmwareObject vmwareObject;
    private final Date sampleTime;
    private final VmwareParentFinder parentFinder;

    public VmwarePerformanceSampleSaver(final VmwareParentFinder parentFinder) {
        this.parentFinder = parentFinder;
        // Fixed here rather than in save, so samples saved later by this saver still share one
        // timestamp.
        this.sampleTime = new Date();
    }

    public VmwarePerformanceSample save(final Session session){
        // vmwareObject must have been set first; createFrom dereferences it directly.
        final VmwarePerformanceSample sample = createSample(parentFinder, vmwareObject, sampleTime);
        InstanceSaverCollection.save(sample, session);
        return sample;
    }

    private VmwarePerformanceSample createSample(final VmwareParentFinder parentFinder, final VmwareObject child,
                                                 final Date sampleTime){
        return VmwarePerformanceSample.createFrom(parentFinder, child, sampleTime);
    }

    public void setCurrentVmwareObject(final VmwareObject vmwareObject) {
        this.vmwareObject = vmwareObject;
    }

}
