/*
 * A ComputeResourcePerformance for a Cluster that also holds cluster-level figures, such as the
 * failover level. These sit in a VmwarePerformanceCluster that stays null until set.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.Cluster;

@SuppressWarnings("all")
public class ClusterPerformance extends ComputeResourcePerformance {

    private VmwarePerformanceCluster clusterLevelPerformance;

    public ClusterPerformance(Cluster cluster) {
        super(cluster);
    }

    public VmwarePerformanceCluster getClusterLevelPerformance() {
        return clusterLevelPerformance;
    }

    public void setClusterLevelPerformance(VmwarePerformanceCluster clusterLevelPerformance) {
        this.clusterLevelPerformance = clusterLevelPerformance;
    }

}
