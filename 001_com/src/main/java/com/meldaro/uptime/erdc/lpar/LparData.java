/*
 * Holds the result of one workload retrieval, as filled by LparDataRetriever: every LPAR instance
 * queried, and the workloads for the subset whose agents answered.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;

import java.util.List;

public class LparData {

    private List<LparInstance> instances;
    private List<RawLparWorkload> workloads;

    public List<LparInstance> getInstances() {
        return instances;
    }

    public void setInstances(List<LparInstance> instances) {
        this.instances = instances;
    }

    public List<RawLparWorkload> getWorkloads() {
        return workloads;
    }

    public void setWorkloads(List<RawLparWorkload> workloads) {
        this.workloads = workloads;
    }

}
