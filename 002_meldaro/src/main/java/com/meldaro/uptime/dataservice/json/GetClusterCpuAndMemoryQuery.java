/*
 * Answers GET_CLUSTER_CPU_INFORMATION by summing hardware and memory figures over every host
 * system under a cluster. It also adds the cluster's own aggregate totals. addResults folds each
 * per-host value into one JSONObject keyed by metric name. The helpers inherited from
 * GetEsxHostCpuAndMemoryQuery supply the memory values, the aggregate and the final formatting.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.query.GetEsxHostCpuAndMemoryQuery;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClusterCpuAndMemoryQuery extends GetEsxHostCpuAndMemoryQuery {

    @Override
    public String getName() {
        return "GET_CLUSTER_CPU_INFORMATION";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject cluster = getCluster();
        Collection<HostSystem> hostSystems = cluster.getDescendantsOfType(HostSystem.class);

        JSONObject results = new JSONObject();
        // Every host adds its sockets, cores, threads, overhead memory and virtual machine memory
        // to the same keys. Two hosts with 2 sockets each give processor_sockets 4.
        for (HostSystem hostSystem : hostSystems) {
            addCpuMetricToResult(hostSystem.getConfiguration(), results);
            addMemoryMetricToResult(hostSystem, results);
        }

        VmwarePerformanceAggregate aggregate = getAggregate(cluster.getVmwareObjectId(), session);
        // Without an aggregate, the totals are still written as 0, so both keys are present in the
        // result.
        if (aggregate == null) {
            addResults("total_compute", 0L, results);
            addResults("total_memory", 0L, results);
        } else {
            addResults("total_compute", aggregate.getCpuTotal(), results);
            addResults("total_memory", aggregate.getMemoryTotal(), results);
        }

        return buildResults(formatResult(results));

    }

    private void addMemoryMetricToResult(HostSystem hostSystem, JSONObject memoryResults) {
        addResults("system", getOverheadMemory(hostSystem.getVmwareObjectId(), session), memoryResults);
        addResults("virtual_machines", getVirtualMachinesMemory(hostSystem, session), memoryResults);
    }

    private void addCpuMetricToResult(HostSystemConfiguration hostSystemConfiguration, JSONObject cpuResults) {
        addResults("processor_sockets", hostSystemConfiguration.getProcessorSockets(), cpuResults);
        addResults("cpu_cores", hostSystemConfiguration.getCpuCoreCount(), cpuResults);
        addResults("logical_processors", hostSystemConfiguration.getCpuThreadCount(), cpuResults);
    }


    /**
     * Adds value to whatever is already stored under name, starting from 0. A null value is
     * skipped, so a metric that is null on every host never appears in the result.
     */
    private void addResults(String name, Long value, JSONObject results) {
        if (value == null) {
            return;
        }
        Long currentValue = 0L;
        if (results.has(name)) {
            currentValue = results.getLong(name);
        }
        results.put(name, currentValue.longValue() + value.longValue());
    }

    private VmwareObject getCluster() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }
}
