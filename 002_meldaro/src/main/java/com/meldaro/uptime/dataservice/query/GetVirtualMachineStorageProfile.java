/*
 * Builds a one-row storage breakdown for the virtual machine behind the query's entity id. The
 * entity id is first mapped to a VMware object id, which then drives a performance-sample loader
 * over the storage-usage table. Each usage figure (provisioned, disk, snapshot, swap, other) goes
 * out in gigabytes, and all but provisioned also go out as a whole-number percentage of
 * provisioned. If the loader finds no sample, the result set has no rows at all.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.VmwarePerformanceChildConfiguration;
import com.meldaro.uptime.erdc.VmwarePerformanceSamplesChildLoader;
import com.meldaro.uptime.erdc.VmwarePerformanceSingleSampleBuilder;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VirtualMachineStorageUsage;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineStorageUsageTable;
import com.meldaro.uptime.vmware.performance.loader.AllDescendingSelector;

public class GetVirtualMachineStorageProfile extends SimpleDataServiceQuery {

    /**
     * Provisioned capacity is the denominator for every percentage, so the total and each share
     * come from the same sample.
     */
    public DataServiceResultSet getResultSet() {
        final Long vmwareObjectId = loadVmwareObjectId();

        VirtualMachineStorageUsage usage = getUsage(vmwareObjectId);
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        // A null usage means no stored sample, and the caller gets an empty result instead of a
        // row of zeros.
        if (usage != null){
            result.makeNewRow();

            final Long provisioned = usage.getProvisioned();
            result.setValue("total_capacity", convertToGigabyte(provisioned));

            final Long diskUsage = usage.getDisk();
            result.setValue("vdisk_usage", convertToGigabyte(diskUsage));
            result.setValue("vdisk_usage_percent", getPercent(diskUsage, provisioned));

            final Long snapshot = usage.getSnapshot();
            result.setValue("snapshot", convertToGigabyte(snapshot));
            result.setValue("snapshot_percent", getPercent(snapshot, provisioned));

            final Long swap = usage.getSwap();
            result.setValue("swap", convertToGigabyte(swap));
            result.setValue("swap_percent", getPercent(swap, provisioned));

            final Long other = usage.getOther();
            result.setValue("other", convertToGigabyte(other));
            result.setValue("other_percent", getPercent(other, provisioned));
        }

        return result;
    }

    /**
     * Divides in double so small shares are not truncated to zero, then rounds to the nearest
     * whole percent; for example partial 25 of total 200 gives 12.5, which Math.round turns into
     * 13.
     */
    private long getPercent(Long partial, Long total) {
        double percent = 100 * ((double)partial / total);
        return Math.round(percent);
    }

    /**
     * Each raw usage figure passes through Kilobyte.toGigabyteAsLong, so the result holds whole
     * gigabytes rather than fractional values.
     */
    private long convertToGigabyte(Long value) {
        return Kilobyte.toGigabyteAsLong(value);
    }

    /**
     * Maps the data-service entity id from getId() to the internal VMware object id, looked up in
     * the shared VirtualCenterCollection singleton.
     */
    private Long loadVmwareObjectId() {
        VirtualCenterCollection virtualCenterCollection = VirtualCenterCollection.getInstance();
        final VmwareObject virtualMachine = virtualCenterCollection.getVmwareObjectByEntityId(getId());
        final Long vmwareObjectId = virtualMachine.getVmwareObjectId();
        return vmwareObjectId;
    }

    /**
     * AllDescendingSelector together with the single-sample result builder makes the loader return
     * one usage object, or null when nothing is stored.
     */
    private VirtualMachineStorageUsage getUsage(Long vmwareObjectId) {
        VmwarePerformanceSamplesChildLoader<VirtualMachineStorageUsage, VirtualMachineStorageUsage> loader = getLoader();
        loader.setTimeSelector(new AllDescendingSelector());
        loader.setVmwareObjectId(vmwareObjectId);
        return loader.execute();
    }

    /**
     * Builds a new loader on each call; the configuration ties the sample table to the builder
     * that turns its rows into one VirtualMachineStorageUsage.
     */
    private VmwarePerformanceSamplesChildLoader<VirtualMachineStorageUsage, VirtualMachineStorageUsage> getLoader() {
        VmwarePerformanceChildConfiguration<VirtualMachineStorageUsage, VirtualMachineStorageUsage> config =
                new VmwarePerformanceChildConfiguration<VirtualMachineStorageUsage, VirtualMachineStorageUsage>();
        config.setResultBuilder(new VmwarePerformanceSingleSampleBuilder<VirtualMachineStorageUsage>());
        config.setSampleDataTable(new VmwarePerformanceVirtualMachineStorageUsageTable());

        return new VmwarePerformanceSamplesChildLoader<VirtualMachineStorageUsage, VirtualMachineStorageUsage>(config);
    }

    public String getName() {
        return "GET_VIRTUAL_MACHINE_STORAGE_PROFILE";
    }

}
