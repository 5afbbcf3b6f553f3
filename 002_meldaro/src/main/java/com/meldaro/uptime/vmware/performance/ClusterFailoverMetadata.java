/*
 * Declares one mapping, pairing the name "clusterLevelPerformance" with the "summary" property and
 * ClusterFailoverProperty as its converter.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class ClusterFailoverMetadata extends VmwarePropertyMetaData {
    public ClusterFailoverMetadata() {
        addMobMetric("clusterLevelPerformance", "summary", new ClusterFailoverProperty());
    }
}
