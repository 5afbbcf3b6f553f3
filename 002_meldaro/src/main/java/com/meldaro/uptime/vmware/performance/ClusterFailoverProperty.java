/*
 * Converts a cluster summary into a VmwarePerformanceCluster that carries at most the failover
 * level. The level is set only when the admission control info is failover-level based and its
 * current level is not -1. Otherwise an empty VmwarePerformanceCluster is returned.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.ClusterComputeResourceSummary;
import com.vmware.vim25.ClusterDasAdmissionControlInfo;
import com.vmware.vim25.ClusterFailoverLevelAdmissionControlInfo;

@SuppressWarnings("all")
public class ClusterFailoverProperty extends VmwareProperty {

    @Override
    public VmwarePerformanceCluster convert(Object rawValue) {
        ClusterComputeResourceSummary summary = (ClusterComputeResourceSummary) super.convert(rawValue);
        ClusterDasAdmissionControlInfo controlInfo = summary.getAdmissionControlInfo();
        VmwarePerformanceCluster clusterPerformance = new VmwarePerformanceCluster();
        // Missing admission control info yields an empty result, not null.
        if (controlInfo == null) {
            return clusterPerformance;
        }
        if (controlInfo instanceof ClusterFailoverLevelAdmissionControlInfo) {
            ClusterFailoverLevelAdmissionControlInfo clusterFailover = (ClusterFailoverLevelAdmissionControlInfo) controlInfo;
            Integer currentFailoverLevel = clusterFailover.getCurrentFailoverLevel();
            // A level of -1 leaves failover unset; a level of 2, for example, is stored as 2L.
            if (currentFailoverLevel != -1) {
                clusterPerformance.setFailover(currentFailoverLevel.longValue());
            }
        }
        return clusterPerformance;
    }
}
