/*
 * Holds one datastore's storage figures for a single performance sample: capacity, provisioned
 * space, total used space, used space split by file type, and per-virtual-machine usage entries.
 * DatastorePerformanceRetrievalTask creates it and hands it to a property populator and then to
 * the usage populators. DatastorePerformanceCollectionSaver later stamps the sample id on it and
 * on its per-machine entries before inserting them.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.Datastore;

import java.util.ArrayList;
import java.util.Collection;

public class DatastorePerformance implements VmwarePerformanceSampleChild {

    private Datastore datastore;
    /**
     * Stays null until DatastorePerformanceCollectionSaver copies in the id of the sample it has
     * just created for this datastore, right before the row is inserted.
     */
    private Long sampleId;
    private Long capacity;
    private Long provisioned;
    private Long usageTotal;
    private Long usageOtherVirtualMachine;
    private Long usageOther;
    private Long usageVirtualMachineDisk;
    private Long usageSnapshot;
    private Long usageSwap;
    /**
     * Final and returned directly by its getter, so entries added through addVirtualMachineUsage
     * and entries added to the returned collection land in the same list.
     */
    private final Collection<DatastoreByVirtualMachineUsage> virtualMachineUsages = new ArrayList<DatastoreByVirtualMachineUsage>();

    public void setDatastore(Datastore datastore) {
        this.datastore = datastore;
    }

    public Datastore getDatastore() {
        return datastore;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getSampleId() {
        return sampleId;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public Long getCapacity() {
        return capacity;
    }

    public Long getProvisioned() {
        return provisioned;
    }

    public void setProvisioned(Long provisioned) {
        this.provisioned = provisioned;
    }

    /**
     * Routes one value to the field for its file type: Disk, Snapshot, Swap or OtherVm. Any other
     * file type, including null, leaves every field unchanged.
     */
    public void setFileUsage(DatastoreFileType fileType, Long usedMetricValue) {
        if (fileType == DatastoreFileType.Disk) {
            usageVirtualMachineDisk = usedMetricValue;
        } else if (fileType == DatastoreFileType.Snapshot) {
            usageSnapshot = usedMetricValue;
        } else if (fileType == DatastoreFileType.Swap) {
            usageSwap = usedMetricValue;
        } else if (fileType == DatastoreFileType.OtherVm) {
            usageOtherVirtualMachine = usedMetricValue;
        }
    }

    public void setUsageOtherVirtualMachine(Long otherVmFileUsage) {
        this.usageOtherVirtualMachine = otherVmFileUsage;
    }

    public Long getUsageOtherVirtualMachine() {
        return usageOtherVirtualMachine;
    }

    public void setUsageSnapshot(Long snapshotFileUsage) {
        this.usageSnapshot = snapshotFileUsage;
    }

    public Long getUsageSnapshot() {
        return usageSnapshot;
    }

    public void setUsageSwap(Long swapFileUsage) {
        this.usageSwap = swapFileUsage;
    }

    public Long getUsageSwap() {
        return usageSwap;
    }

    public void setUsageVirtualMachineDisk(Long diskFileUsage) {
        this.usageVirtualMachineDisk = diskFileUsage;
    }

    public Long getUsageVirtualMachineDisk() {
        return usageVirtualMachineDisk;
    }

    public Long getUsageTotal() {
        return usageTotal;
    }

    public void setUsageTotal(Long usageTotal) {
        this.usageTotal = usageTotal;
    }

    public void setUsageOther(Long otherFileUsage) {
        this.usageOther = otherFileUsage;
    }

    public Long getUsageOther() {
        return usageOther;
    }

    public Collection<DatastoreByVirtualMachineUsage> getVirtualMachineUsages() {
        return virtualMachineUsages;
    }

    public void addVirtualMachineUsage(DatastoreByVirtualMachineUsage vmUsage) {
        virtualMachineUsages.add(vmUsage);
    }

    /**
     * True only when all eight numeric figures are non-null; the datastore, sample id and
     * per-machine list are not checked. DatastoreUsagePopulator can store a null usageTotal while
     * setting usageOther to 0, and that still makes this false.
     */
    public boolean isValid() {
        if ((capacity == null) || (provisioned == null) || (usageTotal == null)
            || (usageOtherVirtualMachine == null) || (usageOther == null)
            || (usageVirtualMachineDisk == null) || (usageSnapshot == null)
            || (usageSwap == null)) {
            return false;
        }
        return true;
    }

}
