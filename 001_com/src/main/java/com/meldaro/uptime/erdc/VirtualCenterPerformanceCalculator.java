/*
 * Builds the Virtual Center level performance object from per-datacenter performances. Both
 * setters must be called before getVirtualCenterPerformance, because a null datacenter collection
 * makes the for-each loop throw NullPointerException.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenterPerformance;
import com.meldaro.uptime.vmware.performance.DatacenterPerformance;

import java.util.Collection;

public class VirtualCenterPerformanceCalculator {

    private Long virtualCenterId;
    private Collection<DatacenterPerformance> datacenterPerfs;

    public void setVirtualCenterId(Long hostId) {
        virtualCenterId = hostId;
    }

    public void setDatacenterPerfs(Collection<DatacenterPerformance> datacenterPerfs) {
        this.datacenterPerfs = datacenterPerfs;
    }

    /**
     * Adds each datacenter performance as a child and sets the count to the collection size. For
     * example, three datacenter performances give a datacenter count of 3.
     */
    public VirtualCenterPerformance getVirtualCenterPerformance(Session session) {
        VirtualCenterPerformance vcPerf = new VirtualCenterPerformance();

        for (DatacenterPerformance perf : datacenterPerfs)
            vcPerf.addChild(perf);

        vcPerf.setEntityId(virtualCenterId);
        vcPerf.setDatacenterCount((long) datacenterPerfs.size());

        return vcPerf;
    }
}
