/*
 * Holds advanced I/O figures for one host disk: reset and abort counts, device, kernel and queue
 * latencies each split into overall, read and write, and read and write counts. createFrom builds
 * one from an EsxDeviceInstance. It takes the disk id from the instance name and fills the metric
 * fields through a VmwarePropertySetter driven by HostSystemAdvancedDiskIoMetaData, whose
 * deep-metric names match the property names here. As a VmwarePerformanceSampleChild it also
 * carries a sample id, besides its own id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class HostSystemAdvancedDiskIo implements VmwarePerformanceSampleChild {

    /**
     * Neither id nor sampleId is named in the metadata, and createFrom does not assign them, so
     * the caller has to set both.
     */
    private Long id;
    private Long sampleId;
    /**
     * Set from the device instance name in createFrom, not from a metric.
     */
    private String diskId;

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

    /**
     * The metadata refers to this property by the string "busRests", so a rename here has to be
     * matched there.
     */
    private Long busRests;
    private Long commandsAborted;

    public Long getBusRests() {
        return busRests;
    }

    public void setBusRests(Long busRests) {
        this.busRests = busRests;
    }

    public Long getCommandsAborted() {
        return commandsAborted;
    }

    public void setCommandsAborted(Long commandsAborted) {
        this.commandsAborted = commandsAborted;
    }

    /**
     * These nine latency fields are registered with MillisecondProperty in the metadata, while the
     * reset, abort, read and write counts use LongProperty.
     */
    private Long deviceLatency;
    private Long deviceReadLatency;
    private Long deviceWriteLatency;

    public Long getDeviceLatency() {
        return deviceLatency;
    }

    public void setDeviceLatency(Long deviceLatency) {
        this.deviceLatency = deviceLatency;
    }

    public Long getDeviceReadLatency() {
        return deviceReadLatency;
    }

    public void setDeviceReadLatency(Long deviceReadLatency) {
        this.deviceReadLatency = deviceReadLatency;
    }

    public Long getDeviceWriteLatency() {
        return deviceWriteLatency;
    }

    public void setDeviceWriteLatency(Long deviceWriteLatency) {
        this.deviceWriteLatency = deviceWriteLatency;
    }

    private Long kernelLatency;
    private Long kernelReadLatency;
    private Long kernelWriteLatency;

    public Long getKernelLatency() {
        return kernelLatency;
    }

    public void setKernelLatency(Long kernelLatency) {
        this.kernelLatency = kernelLatency;
    }

    public Long getKernelReadLatency() {
        return kernelReadLatency;
    }

    public void setKernelReadLatency(Long kernelReadLatency) {
        this.kernelReadLatency = kernelReadLatency;
    }

    public Long getKernelWriteLatency() {
        return kernelWriteLatency;
    }

    public void setKernelWriteLatency(Long kernelWriteLatency) {
        this.kernelWriteLatency = kernelWriteLatency;
    }

    private Long queueLatency;
    private Long queueReadLatency;
    private Long queueWriteLatency;

    public Long getQueueLatency() {
        return queueLatency;
    }

    public void setQueueLatency(Long queueLatency) {
        this.queueLatency = queueLatency;
    }

    public Long getQueueReadLatency() {
        return queueReadLatency;
    }

    public void setQueueReadLatency(Long queueReadLatency) {
        this.queueReadLatency = queueReadLatency;
    }

    public Long getQueueWriteLatency() {
        return queueWriteLatency;
    }

    public void setQueueWriteLatency(Long queueWriteLatency) {
        this.queueWriteLatency = queueWriteLatency;
    }

    /**
     * Registered in the metadata under "readCount" with the DiskNumberRead metric.
     */
    private Long readCount;

    public Long getReadCount() {
        return readCount;
    }

    public void setReadCount(Long readCount) {
        this.readCount = readCount;
    }

    /**
     * Registered in the metadata under "writeCount" with the DiskNumberWrite metric.
     */
    private Long writeCount;

    public Long getWriteCount() {
        return writeCount;
    }

    public void setWriteCount(Long writeCount) {
        this.writeCount = writeCount;
    }

    /**
     * Builds a new metadata object on each call and lets the setter copy the instance's associated
     * metrics, presented as properties, onto the new object. The disk id is assigned to the field
     * directly before the setter runs.
     */
    public static HostSystemAdvancedDiskIo createFrom(EsxDeviceInstance instance) {
        HostSystemAdvancedDiskIo diskPerformance = new HostSystemAdvancedDiskIo();
        diskPerformance.diskId = instance.getName();

        VmwarePropertySetter setter = new VmwarePropertySetter(diskPerformance, new HostSystemAdvancedDiskIoMetaData());
        setter.updateFrom(instance.getAssociatedMetricsAsProperties());

        return diskPerformance;
    }
}
