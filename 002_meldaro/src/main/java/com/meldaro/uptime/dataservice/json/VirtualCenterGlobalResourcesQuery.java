/*
 * Reports resource totals for the virtual center named by the "id" parameter. It loads the latest
 * performance aggregate for that virtual center's vmware object id. Only when an aggregate exists
 * does it add CPU total and usage, converted from MHz to GHz, and memory total and usage,
 * converted from KB to GB. The "cpuCount" key is always written, counted from the host
 * configurations.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.base.util.MegaHertz;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualCenterGlobalResourcesQuery extends JsonQuery {
    @Override
    public String getName() {
        return "GET_VIRTUAL_CENTER_GLOBAL_RESOURCES_QUERY";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VirtualCenter virtualCenter = getVirtualCenter();

        // The lookup uses the entity id, but the performance aggregate is keyed by the vmware
        // object id.
        Long virtualCenterId = virtualCenter.getVmwareObjectId();

        VmwarePerformanceAggregate aggregate = getLatestVirtualCenterAggregate(virtualCenterId);

        JSONObject result = new JSONObject();

        // With no stored aggregate, the result holds only "cpuCount".
        if (aggregate != null) {
            result.put("cpuAvailable", getCpuAvailable(aggregate));
            result.put("cpuUsed", getCpuUsed(aggregate));
            result.put("memoryAvailable", getMemoryAvailable(aggregate));
            result.put("memoryUsed", getMemoryUsed(aggregate));
        }

        result.put("cpuCount", getTotalCpuFromVirtualCenter(virtualCenter));

        return buildResults(result);
    }

    /**
     * Adds up processor sockets from the configuration of each host that passes
     * ConnectedAndPoweredOnHostSystemsFilter. Example: two qualifying hosts with 2 sockets each
     * give 4; no qualifying hosts gives 0.
     */
    private Long getTotalCpuFromVirtualCenter(VirtualCenter virtualCenter) {
        Collection<HostSystem> hostSystems = virtualCenter.getDescendants(new ConnectedAndPoweredOnHostSystemsFilter());
        Long numCpus = 0L;
        for (HostSystem hostSystem : hostSystems) {
            HostSystemConfiguration setting = hostSystem.getConfiguration();
            numCpus += setting.getProcessorSockets();
        }
        return numCpus;
    }
     
    private Long getMemoryUsed(VmwarePerformanceAggregate aggregate) {
        Long memoryUsage = aggregate.getMemoryUsage();
        return toGigabyte(memoryUsage);
    }

    /**
     * Converts KB to GB for both the usage and the total memory values; the primitive result is
     * boxed back to Long by the callers.
     */
    private long toGigabyte(Long memoryUsage) {
        return Kilobyte.toGigabyteAsLong(memoryUsage);
    }

    private Long getMemoryAvailable(VmwarePerformanceAggregate aggregate) {
        Long memoryAvailable = aggregate.getMemoryTotal();
        return toGigabyte(memoryAvailable);
    }

    private Long getCpuUsed(VmwarePerformanceAggregate aggregate) {
        Long cpuUsage = aggregate.getCpuUsage();
        return toGigahertz(cpuUsage);
    }

    /**
     * Converts MHz to GHz for both the CPU usage and the CPU total values.
     */
    private Long toGigahertz(Long cpuUsage) {
        return MegaHertz.toGhzAsLong(cpuUsage);
    }

    private Long getCpuAvailable(VmwarePerformanceAggregate aggregate) {
        Long cpuTotal = aggregate.getCpuTotal();
        return toGigahertz(cpuTotal);
    }


    private VirtualCenter getVirtualCenter() {
        Parameters userInput = getParameters();

        Long virtualCenterEntityId = userInput.getLong("id");

        return VirtualCenterCollection
                .getInstance()
                .getVirtualCenterByEntityId(virtualCenterEntityId);
    }

    /**
     * Asks for the most recent aggregate stored for the given vmware object id; getJsonData
     * handles a null result.
     */
    private VmwarePerformanceAggregate getLatestVirtualCenterAggregate(Long virtualCenterId) {

        LatestVmwareAggregateLoader loader = new LatestVmwareAggregateLoader();
        loader.setVmwareObjectId(virtualCenterId);
        return loader.load(session);
    }

}
