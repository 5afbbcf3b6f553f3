/*
 * Supplies Cluster as the object type for the inherited top-by-memory query, which is reported as
 * GET_TOP_CLUSTERS_BY_MEMORY.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.vmware.Cluster;

public class GetTopClustersByMemory extends TopVmwareObjectByMemory<Cluster> {
    @Override
    protected Class<Cluster> getVmwareObjectClass() {
        return Cluster.class;
    }
    
    @Override
    public String getName() {
        return "GET_TOP_CLUSTERS_BY_MEMORY";
    }
}
