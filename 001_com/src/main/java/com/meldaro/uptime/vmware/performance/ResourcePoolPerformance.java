/*
 * Resource pool performance record holding four memory figures (ballooned, private, shared,
 * swapped) on top of VmwarePerformance. setProperties updates fields from the retrieved VMware
 * properties, then takes the CPU and memory totals from the pool's configuration.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class ResourcePoolPerformance extends VmwarePerformance implements VmwarePropertyContainer {

    /**
     * These fields are boxed, so each stays null until it is set.
     */
    private Long balloonedMemory;
    private Long privateMemory;
    private Long sharedMemory;
    private Long swappedMemory;

    public void setBalloonedMemory(Long balloonedMemory) {
        this.balloonedMemory = balloonedMemory;
    }

    public Long getBalloonedMemory() {
        return balloonedMemory;
    }

    public void setPrivateMemory(Long privateMemory) {
        this.privateMemory = privateMemory;
    }

    public Long getPrivateMemory() {
        return privateMemory;
    }

    public void setSharedMemory(Long sharedMemory) {
        this.sharedMemory = sharedMemory;
    }

    public Long getSharedMemory() {
        return sharedMemory;
    }

    public void setSwappedMemory(Long swappedMemory) {
        this.swappedMemory = swappedMemory;
    }

    public Long getSwappedMemory() {
        return swappedMemory;
    }

    public void setProperties(RetrievedProperties properties, ResourcePoolConfiguration config) {
        VmwarePropertySetter propertySetter = new VmwarePropertySetter(this);
        propertySetter.updateFrom(properties);
        // The CPU total is the pool's configured CPU limit, and the memory total is its configured
        // memory size.
        setCpuTotal(config.getCpuLimit());
        setMemoryTotal(config.getMemorySize());
    }

    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        // Uses the no-argument constructor, unlike PerformancePropertySpecs, which passes the
        // version flag.
        return new ResourcePoolPerformanceProperyMetaData();
    }
}
