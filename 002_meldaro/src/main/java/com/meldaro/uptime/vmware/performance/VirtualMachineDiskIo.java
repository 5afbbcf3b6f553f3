/*
 * Disk I/O sample for one virtual disk of a virtual machine, built from a device instance by
 * createFrom. The disk id comes from the instance name, and a property setter driven by
 * VirtualMachineDiskIoMetaData, whose names match these fields, fills the six counters.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class VirtualMachineDiskIo implements VmwarePerformanceSampleChild {

    /**
     * createFrom sets neither id nor sampleId; the sample id arrives later through the sample
     * child interface.
     */
    private Long id;
    private Long sampleId;
    private String diskId;
    /**
     * The boxed counters stay null unless the setter supplies a value.
     */
    private Long busResets;
    private Long commandsAborted;
    private Long readCount;
    private Long readRate;
    private Long writeRate;
    private Long writeCount;

    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public Long getSampleId() {
	return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
	this.sampleId = sampleId;
    }

    public String getDiskId() {
	return diskId;
    }

    public void setDiskId(String diskId) {
	this.diskId = diskId;
    }

    public Long getBusResets() {
	return busResets;
    }

    public void setBusResets(Long busRests) {
	this.busResets = busRests;
    }

    public Long getCommandsAborted() {
	return commandsAborted;
    }

    public void setCommandsAborted(Long commandsAborted) {
	this.commandsAborted = commandsAborted;
    }

    public Long getReadCount() {
	return readCount;
    }

    public void setReadCount(Long readCount) {
	this.readCount = readCount;
    }

    public Long getReadRate() {
	return readRate;
    }

    public void setReadRate(Long readRate) {
	this.readRate = readRate;
    }

    public Long getWriteRate() {
	return writeRate;
    }

    public void setWriteRate(Long writeRate) {
	this.writeRate = writeRate;
    }

    public Long getWriteCount() {
	return writeCount;
    }

    public void setWriteCount(Long writeCount) {
	this.writeCount = writeCount;
    }

    public static VirtualMachineDiskIo createFrom(EsxDeviceInstance instance) {
	VirtualMachineDiskIo diskPerformance = new VirtualMachineDiskIo();
	// This is set directly on the field before the setter runs, because the metadata has no entry
	// for it.
	diskPerformance.diskId = instance.getName();
	VmwarePropertySetter setter = new VmwarePropertySetter(diskPerformance, new VirtualMachineDiskIoMetaData());
	// The associated metrics are passed as properties and matched to fields by their metadata
	// name.
	setter.updateFrom(instance.getAssociatedMetricsAsProperties());
	return diskPerformance;
    }
}
