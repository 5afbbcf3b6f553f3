/*
 * Builds a JSON summary of an ESX host's CPU configuration and memory use for the entity given by
 * getId. getJsonData reads the CPU figures from the host's configuration, then fills three memory
 * values from performance samples: the host's memory total, the host's overhead from the advanced
 * memory table, and the summed memory usage of the virtual machines on the host. Each sample comes
 * from a fresh child loader built by getPerformanceSampleChildLoader with an AllDescendingSelector
 * and a single-sample builder. formatResult runs last, reading the raw numbers back as longs and
 * replacing them with display strings before buildResults wraps the object.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.erdc.VmwarePerformanceChildConfiguration;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.erdc.VmwarePerformanceSingleSampleBuilder;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachineIdsByHostReferenceLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAdvancedMemory;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;
import com.meldaro.uptime.vmware.performance.loader.AllDescendingSelector;

import java.text.DecimalFormat;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEsxHostCpuAndMemoryQuery extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareObject hostSystem = getHostSystem();
        // The entity must resolve to a VMware object whose configuration is a
        // HostSystemConfiguration, or this cast throws ClassCastException.
        HostSystemConfiguration configuration = (HostSystemConfiguration) hostSystem.getConfiguration();
        JSONObject result = new JSONObject();

        result.put("total_compute", configuration.getCpuMhzTotal());
        result.put("processor_sockets", configuration.getProcessorSockets());
        result.put("cpu_cores", configuration.getCpuCoreCount());
        result.put("logical_processors", configuration.getCpuThreadCount());
        result.put("processor_type", configuration.getProcessorType());
        // If getCpuMhz yields null, org.json leaves the key out, which is why formatResult checks
        // for processor_speed before converting it.
        result.put("processor_speed", configuration.getCpuMhz());

        result.put("total_memory", getTotalMemory(hostSystem));
        result.put("system", getOverheadMemory(hostSystem.getVmwareObjectId(), session));
        // The same hostSystem is cast to HostSystem here so its virtual machines can be looked up.
        result.put("virtual_machines", getVirtualMachinesMemory((HostSystem) hostSystem, session));

        return buildResults(formatResult(result));
    }

    /**
     * Returns the memory total of the aggregate sample loaded for the host, or 0 when the loader
     * returns null.
     */
    protected Long getTotalMemory(VmwareObject hostSystem) {
        VmwarePerformanceAggregate hostAggregate = getAggregate(hostSystem.getVmwareObjectId(), session);
        if (hostAggregate != null) {
            return hostAggregate.getMemoryTotal();
        }

        return 0L;
    }

    /**
     * Replaces values in place. total_compute becomes a grouped string such as 28800 → "28,800",
     * processor_speed goes from MHz to GHz, and the three memory values go from kilobytes to
     * megabytes. Any of total_compute, total_memory, system or virtual_machines missing makes
     * getLong throw JSONException.
     */
    protected JSONObject formatResult(JSONObject result) {
        long totalCompute = result.getLong("total_compute");
        result.put("total_compute", getFormattedValue(totalCompute));

        if (result.has("processor_speed")) {
            long processorSpeed = result.getLong("processor_speed");
            result.put("processor_speed", getGigaHerts(processorSpeed));
        }

        long totalMemory = result.getLong("total_memory");
        result.put("total_memory", getMegabytes(totalMemory));

        long overheadMemory = result.getLong("system");
        result.put("system", getMegabytes(overheadMemory));

        long virtualMachines = result.getLong("virtual_machines");
        result.put("virtual_machines", getMegabytes(virtualMachines));
        return result;
    }

    /**
     * Divides as a double, so 2400 gives "2.4" and 2000 gives "2.0", since Double.toString keeps
     * at least one decimal.
     */
    private String getGigaHerts(Long cpuMhz) {
        Double inGigaHertz = Double.valueOf(cpuMhz) / 1000;
        return inGigaHertz.toString();
    }

    /**
     * Adds each virtual machine's memory usage into a long. A machine with no aggregate sample
     * counts as 0, and a host with no machines gives 0.
     */
    protected Long getVirtualMachinesMemory(HostSystem hostSystem, Session session) {
        Collection<Long> VirtualMachineIds = getVirtualMachineIds(hostSystem, session);
        long memoryUsed = 0;
        for (Long virtualMachineId : VirtualMachineIds) {
            memoryUsed += getConsumedMemory(virtualMachineId, session);
        }

        return memoryUsed;
    }

    private Collection<Long> getVirtualMachineIds(HostSystem hostSystem, Session session) {
        VirtualMachineIdsByHostReferenceLoader loader = new VirtualMachineIdsByHostReferenceLoader();
        loader.setHostSystem(hostSystem);
        return loader.execute(session);
    }

    private long getConsumedMemory(Long virtualMachineId, Session session) {
        VmwarePerformanceAggregate virtualMachineAggregate = getAggregate(virtualMachineId, session);
        if (virtualMachineAggregate == null) {
            return 0;
        }

        return virtualMachineAggregate.getMemoryUsage();
    }

    /**
     * Loads the host's advanced memory sample the same way getAggregate loads aggregates, and
     * returns its overhead, or 0 when the loader returns null.
     */
    protected long getOverheadMemory(Long hostVmwareId, Session session) {
        VmwarePerformanceSamplesChildLoader<VmwarePerformanceAdvancedMemory, VmwarePerformanceAdvancedMemory> loader =
            getPerformanceSampleChildLoader(new VmwarePerformanceMemoryAdvancedTable(),
                new VmwarePerformanceSingleSampleBuilder<VmwarePerformanceAdvancedMemory>());
        loader.setTimeSelector(new AllDescendingSelector());
        loader.setVmwareObjectId(hostVmwareId);

        VmwarePerformanceAdvancedMemory memory = loader.execute(session);
        return parseOverheadMemory(memory);
    }

    private long parseOverheadMemory(VmwarePerformanceAdvancedMemory memory) {
        if (memory != null) {
            return memory.getOverhead();
        }

        return 0;
    }

    /**
     * Wires the table and result builder into a new configuration and loader. The raw return type
     * lets callers assign it to typed loader variables through an unchecked conversion.
     */
    private <T, U> VmwarePerformanceSamplesChildLoader getPerformanceSampleChildLoader(TableMetaData<T> table,
        VmwarePerformanceSamplesChildLoader.ResultBuilder<T, U> resultBuilder) {

        VmwarePerformanceChildConfiguration<T, U> configuration = new VmwarePerformanceChildConfiguration<T, U>();
        configuration.setResultBuilder(resultBuilder);
        configuration.setSampleDataTable(table);
        return new VmwarePerformanceSamplesChildLoader<T, U>(configuration);
    }

    private String getMegabytes(Long memoryInKilobytes) {
        double megaBytes = Kilobyte.toMegabyte(memoryInKilobytes);
        return getFormattedValue(megaBytes);
    }

    /**
     * The pattern "###,###.#" groups thousands and keeps at most one decimal, dropping a trailing
     * zero: 12345.67 → "12,345.7" and 1536.0 → "1,536". total_compute passes through here too, not
     * only memory.
     */
    private String getFormattedValue(double megaBytes) {
        DecimalFormat formatter = new DecimalFormat("###,###.#");
        return formatter.format(megaBytes);
    }

    /**
     * Used for both the host's memory total and each virtual machine's usage. It builds a new
     * loader on every call and returns whatever single result the loader gives, which may be null.
     */
    protected VmwarePerformanceAggregate getAggregate(Long vmwareObjectId, Session session) {
        VmwarePerformanceSamplesChildLoader<VmwarePerformanceAggregate, VmwarePerformanceAggregate> loader =
            getPerformanceSampleChildLoader(new VmwarePerformanceAggregateTable(),
                new VmwarePerformanceSingleSampleBuilder<VmwarePerformanceAggregate>());
        loader.setTimeSelector(new AllDescendingSelector());
        loader.setVmwareObjectId(vmwareObjectId);
        return loader.execute(session);
    }

    /**
     * Resolves the host from the VirtualCenterCollection singleton by the query's entity id.
     */
    private VmwareObject getHostSystem() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(getId());
    }

    @Override
    public String getName() {
        return "ESX_HOST_CPU_AND_MEMORY_QUERY";
    }

}
