package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.util.KiloByteFormatter;
import com.meldaro.uptime.base.util.MagnitudeFormatter;
import com.meldaro.uptime.base.util.MegaHertzFormatter;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

/**
 * This class aggregates performance counters, it is necessary for
 * getting accurate accounts of performance bottom up from children
 *
 */
public class VmwarePerformanceAggregate {

    private Long sampleId;
    private Integer virtualMachinesOn = 0;
    private Integer virtualMachineCount = 0;
    private Long cpuUsed = 0L; // MHz
    private Long cpuTotal = 0L; // MHz
    private Long memoryUsed = 0L; // KB
    private Long memoryTotal = 0L;

    /**
     * @return the sampleId
     */
    public Long getSampleId() {
        return sampleId;
    }

    /**
     * @param sampleId the sampleId to set
     */
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    /**
     * @return the virtualMachinesOn
     */
    public Integer getVirtualMachinesOn() {
        return virtualMachinesOn;
    }

    /**
     * @param virtualMachinesOn the virtualMachinesOn to set
     */
    public void setVirtualMachinesOn(Integer virtualMachinesOn) {
        this.virtualMachinesOn = virtualMachinesOn;
    }

    /**
     * @return the virtualMachineCount
     */
    public Integer getVirtualMachineCount() {
        return virtualMachineCount;
    }

    /**
     * @param virtualMachineCount the virtualMachineCount to set
     */
    public void setVirtualMachineCount(Integer virtualMachineCount) {
        this.virtualMachineCount = virtualMachineCount;
    }

    /**
     * @return the cpuUsed
     */
    public Long getCpuUsed() {
        return cpuUsed;
    }

    /**
     * @param cpuUsed the cpuUsed to set
     */
    public void setCpuUsed(Long cpuUsed) {
        this.cpuUsed = cpuUsed;
    }

    /**
     * @return the cpuTotal
     */
    public Long getCpuTotal() {
        return cpuTotal;
    }

    /**
     * @param cpuTotal the cpuTotal to set
     */
    public void setCpuTotal(Long cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    /**
     * @return the memoryUsed
     */
    public Long getMemoryUsed() {
        return memoryUsed;
    }

    /**
     * @param memoryUsed the memoryUsed to set
     */
    public void setMemoryUsed(Long memoryUsed) {
        this.memoryUsed = memoryUsed;
    }

    /**
     * @return the memoryTotal
     */
    public Long getMemoryTotal() {
        return memoryTotal;
    }

    /**
     * @param memoryTotal the memoryTotal to set
     */
    public void setMemoryTotal(Long memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    /**
     * Adds all six counters of another aggregate into this one; a null counter on either side
     * throws on unboxing, and totals are not checked for overflow.
     */
    public void add(VmwarePerformanceAggregate other) {
        this.cpuUsed += other.cpuUsed;
        this.cpuTotal += other.cpuTotal;
        this.memoryUsed += other.memoryUsed;
        this.memoryTotal += other.memoryTotal;
        this.virtualMachinesOn += other.virtualMachinesOn;
        this.virtualMachineCount += other.virtualMachineCount;
    }

    /**
     * Writes CPU and memory as scaled strings with units, and VM counts as plain numbers.
     */
    public void populateResultSet(BasicDataServiceResultSet rs) {
        populateCpu(rs);
        populateMemory(rs);
        populateVmTally(rs);
    }

    private void populateVmTally(BasicDataServiceResultSet rs) {
        rs.setValue("vms_on", getVirtualMachinesOn());
        rs.setValue("vms", getVirtualMachineCount());
    }

    /**
     * Memory values are formatted as kilobytes, so they must be stored in KB for the units to be
     * right.
     */
    private void populateMemory(BasicDataServiceResultSet rs) {
        Long total = getMemoryTotal();
        Long usage = getMemoryUsed();

        MagnitudeFormatter formatter = new KiloByteFormatter();
        rs.setValue("memory_usage", getScaledValue(usage, formatter));
        rs.setValue("memory_total", getScaledValue(total, formatter));
    }

    private String getScaledValue(Long value, MagnitudeFormatter formatter) {
        return formatter.getScaledValueWithUnits(value);
    }

    /**
     * CPU values are formatted as megahertz.
     */
    private void populateCpu(BasicDataServiceResultSet rs) {
        MagnitudeFormatter formatter = new MegaHertzFormatter();
        String usage = getScaledValue(getCpuUsed(), formatter);
        String total = getScaledValue(getCpuTotal(), formatter);

        rs.setValue("cpu_usage", usage);
        rs.setValue("cpu_total", total);
    }
}
