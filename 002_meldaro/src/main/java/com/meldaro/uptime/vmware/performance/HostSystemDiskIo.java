package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

/**
 * Basic disk I/O of one host disk for one sample: latencies and read/write rates. The counters are
 * filled by property name through HostSystemDiskIoMetaData; the id and sampleId are assigned when
 * the sample is stored.
 */
public class HostSystemDiskIo implements VmwarePerformanceSampleChild {

    /**
     * Every value is a boxed Long, so a counter that was not reported stays null rather than
     * reading as 0.
     */
    private Long id;
    private Long sampleId;
    /**
     * A String, unlike cpuId, because it holds the device instance name exactly as given and is
     * never parsed as a number.
     */
    private String diskId;
    private Long readLatency;
    private Long writeLatency;
    private Long totalLatency;
    private Long readRate;
    private Long writeRate;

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

    public Long getReadLatency() {
        return readLatency;
    }

    public void setReadLatency(Long readLatency) {
        this.readLatency = readLatency;
    }

    public Long getWriteLatency() {
        return writeLatency;
    }

    public void setWriteLatency(Long writeLatency) {
        this.writeLatency = writeLatency;
    }

    public Long getTotalLatency() {
        return totalLatency;
    }

    public void setTotalLatency(Long totalLatency) {
        this.totalLatency = totalLatency;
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

    /**
     * The disk id is taken from the device instance name; the counters are copied by property name
     * using HostSystemDiskIoMetaData. A counter missing from the instance stays null.
     */
    public static HostSystemDiskIo createFrom(EsxDeviceInstance instance) {
        HostSystemDiskIo diskPerformance = new HostSystemDiskIo();
        // Set directly from the instance name, apart from the counters that the setter below
        // copies by property name.
        diskPerformance.diskId = instance.getName();

        VmwarePropertySetter setter = new VmwarePropertySetter(diskPerformance, new HostSystemDiskIoMetaData());
        setter.updateFrom(instance.getAssociatedMetricsAsProperties());

        return diskPerformance;
    }
}
