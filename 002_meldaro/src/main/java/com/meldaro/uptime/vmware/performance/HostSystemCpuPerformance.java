package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

/**
 * The usage of one CPU of a host for one sample, in percent.
 */
public class HostSystemCpuPerformance implements VmwarePerformanceSampleChild {

    private Long id;
    private Long sampleId;
    private Long cpuId;
    private Long cpuPercentUsage;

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

    public Long getCpuId() {
        return cpuId;
    }

    public void setCpuId(Long cpuId) {
        this.cpuId = cpuId;
    }

    public Long getCpuPercentUsage() {
        return cpuPercentUsage;
    }

    public void setCpuPercentUsage(Long cpuPercentUsage) {
        this.cpuPercentUsage = cpuPercentUsage;
    }

    /**
     * The instance name must be the decimal CPU index, such as "0" or "3"; the usage is copied by
     * property name using HostSystemCpuMetaData.
     */
    public static HostSystemCpuPerformance createFrom(EsxDeviceInstance esxDeviceInstance) {
        HostSystemCpuPerformance cpu = new HostSystemCpuPerformance();
        // Long.parseLong throws NumberFormatException for a name such as "" or "cpu0", and then no
        // object is returned.
        cpu.cpuId = Long.parseLong(esxDeviceInstance.getName());
        // Only cpuId and the mapped usage are set here; id and sampleId stay null.
        VmwarePropertySetter setter = new VmwarePropertySetter(cpu, new HostSystemCpuMetaData());
        setter.updateFrom(esxDeviceInstance.getAssociatedMetricsAsProperties());
        return cpu;
    }
}
