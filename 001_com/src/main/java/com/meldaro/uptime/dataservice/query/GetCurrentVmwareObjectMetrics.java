/*
 * Builds a one-row result that describes a monitored object's most recent performance sample.
 * getResultSet reads the entity id, fills display_name and description, then looks up the latest
 * sample id and records has_sample as 1 or 0. When there is no sample it returns at once, so only
 * those three fields exist. Otherwise it loads the sample's aggregate, fills the CPU, memory and
 * virtual-machine columns, and then calls the populateSpecifics hook. Subclasses add their own
 * columns in that hook, may override populateVirtualMachines to drop the vm_* columns, and can
 * load a typed per-sample record through getPerformance.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.base.util.MegaHertzFormatter;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.performance.LatestVmwareSampleIdByEntityIdLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateBySampleLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceBySampleIdLoader;

public abstract class GetCurrentVmwareObjectMetrics<T extends VmwarePerformance> extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long id = parameters.getLong("id");
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // Opens the single row that every setValue below writes into.
        result.makeNewRow();
        populateBasicInfo(id, result);

        Long sampleId = getLatestSampleId(id);
        result.setValue("has_sample", sampleId != null ? 1 : 0);
        // With no sample the row keeps only display_name, description and has_sample = 0, and no
        // aggregate is loaded.
        if (sampleId == null) {
            // no samples
            return result;
        }
        VmwarePerformanceAggregate aggregate = getAggregate(sampleId);
        populateCpu(result, aggregate);
        populateMemory(result, aggregate);
        populateVirtualMachines(result, aggregate);
        // Specifics run last and receive the sample id rather than the aggregate, so a subclass
        // that needs more data loads it itself, for example through getPerformance.
        populateSpecifics(sampleId, result);
        return result;
    }

    /**
     * Hook for subclass-specific columns; the base class calls it only when a sample exists, so
     * sampleId is never null inside it.
     */
    protected abstract void populateSpecifics(Long sampleId, BasicDataServiceResultSet result);

    private VmwarePerformanceAggregate getAggregate(Long sampleId) {
        VmwarePerformanceAggregateBySampleLoader loader = new VmwarePerformanceAggregateBySampleLoader();
        loader.setSampleId(sampleId);
        return loader.load();
    }

    private void populateBasicInfo(Long entityId, BasicDataServiceResultSet result) {
        UptimeHost entity = getVmwareObject(entityId);
        result.setValue("display_name", entity.getDisplayName());
        result.setValue("description", entity.getDescription());
    }

    /**
     * Writes vm_total, vm_on and vm_used_percent; for example, 3 of 4 machines on gives 75.
     * vm_units is always an empty string. Subclasses override this with an empty body to leave
     * these columns out.
     */
    protected void populateVirtualMachines(BasicDataServiceResultSet result, VmwarePerformanceAggregate aggregate) {
        int total = aggregate.getVirtualMachineCount();
        int vmsOn = aggregate.getVirtualMachinesOn();
        long percent = getPercent(vmsOn, total);
        result.setValue("vm_total", total);
        result.setValue("vm_on", vmsOn);
        result.setValue("vm_used_percent", percent);
        result.setValue("vm_units", "");
    }

    /**
     * A null result means the entity has no sample, which getResultSet turns into has_sample = 0.
     */
    private Long getLatestSampleId(Long entityId) {
        LatestVmwareSampleIdByEntityIdLoader loader = new LatestVmwareSampleIdByEntityIdLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    private UptimeHost getVmwareObject(Long entityId) {
        UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
        hostLoader.setId(entityId);
        return hostLoader.load();
    }

    private void populateMemory(BasicDataServiceResultSet result, VmwarePerformanceAggregate aggregate) {
        Long used = aggregate.getMemoryUsed();
        Long total = aggregate.getMemoryTotal();
        MagnitudeFormatter formatter = new KiloByteFormatter();

        result.setValue("memory_used", getScaledValue(used, formatter));
        result.setValue("memory_used_units", formatter.getUnits());
        result.setValue("memory_total", getScaledValue(total, formatter));
        // The percent uses the raw values, not the scaled strings, so an unlimited total of -1
        // fails the total > 0 test and yields 0.
        result.setValue("memory_used_percent", getPercent(used, total));
        result.setValue("memory_total_units", formatter.getUnits());
    }

    private void populateCpu(BasicDataServiceResultSet result, VmwarePerformanceAggregate aggregate) {
        Long cpuUsage = aggregate.getCpuUsed();
        Long total = aggregate.getCpuTotal();
        MagnitudeFormatter formatter = new MegaHertzFormatter();

        result.setValue("cpu_used", getScaledValue(cpuUsage, formatter));
        result.setValue("cpu_used_units", formatter.getUnits());
        result.setValue("cpu_total", getScaledValue(total, formatter));
        result.setValue("cpu_used_percent", getPercent(cpuUsage, total));
        result.setValue("cpu_total_units", formatter.getUnits());
    }

    /**
     * Formats a raw value through the given formatter, except -1, which becomes the text
     * Unlimited; value must be non-null because the comparison unboxes it.
     */
    private String getScaledValue(Long value, MagnitudeFormatter formatter) {
        // -1 marks an unlimited resource
        if (value == -1) {
            return "Unlimited";
        }
        return formatter.getScaledDownValue(value);
    }

    private long getPercent(Number used, Number total) {
        // Integer division truncates: used 2 and total 3 give 200 / 3 = 66. A null value, or a
        // total of zero or below, gives 0 instead of dividing.
        if (used != null && total != null && total.longValue() > 0) {
            return 100 * used.longValue() / total.longValue();
        }
        return 0;
    }

    /**
     * Loads the record of type T for a sample from the table described by metaData, so the caller
     * passes metadata that matches T, as the datacenter subclass does with
     * DatacenterPerformanceMetaData.
     */
    protected T getPerformance(Long sampleId, TableMetaData metaData) {
        VmwarePerformanceBySampleIdLoader<T> loader = new VmwarePerformanceBySampleIdLoader<T>(metaData);
        loader.setSampleId(sampleId);
        return loader.load();
    }
}
