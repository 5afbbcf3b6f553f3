/*
 * Holds one host's CPU, swap and disk percentages together with the sample time, a CPU-MHz figure
 * and a VMware flag. The three CPU components are stored as Doubles, while total, swap and disk
 * values are truncated to Integers when they are set. Two getters supply a fallback when nothing
 * was set: the CPU total is then derived from the three components, and disk used reads as 0.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import java.util.Date;

public class GlobalScanPerfInfo {
    private Double cpuUser;
    private Double cpuSystem;
    private Double cpuWio;
    private Integer cpuTotal;
    private Integer swapUsed;
    private Integer diskBusy;
    private Integer diskUsed;
    private Long cpuUsedMhz;
    private Date sampleTime;
    private boolean isVmware;
    
    public void setCpuUser(Double percentCpuUser) {
        this.cpuUser = percentCpuUser;
    }
    public Double getCpuUser() {
        return cpuUser;
    }

    public void setCpuSystem(Double percentCpuSystem) {
        this.cpuSystem = percentCpuSystem;
    }
    public Double getCpuSystem() {
        return cpuSystem;
    }
    
    public void setCpuWio(Double percentCpuWio) {
        this.cpuWio = percentCpuWio;
    }
    public Double getCpuWio() {
        return cpuWio;
    }

    public void setCpuTotal(Double percentCpuTotal) {
        // intValue() truncates toward zero, so 99.9 is stored as 99 and 0.6 as 0.
        this.cpuTotal = percentCpuTotal.intValue();
    }
    /**
     * An explicitly set total takes precedence over the sum of the components.
     */
    public Integer getCpuTotal() {
        if (cpuTotal != null) {
            return cpuTotal;
        }
        // With no stored total, the result is wio + system + user cast to int. For example, 5.6 +
        // 30.4 + 12.7 = 48.7 gives 48. This path unboxes all three Doubles, so each of them must
        // have been set.
        return (int)(cpuWio + cpuSystem + cpuUser);
    }
    
    public void setSwapUsed(Double percentSwapUsed) {
        this.swapUsed = percentSwapUsed.intValue();
    }
    public Integer getSwapUsed() {
        return swapUsed;
    }

    public void setDiskBusy(Double percentDiskBusy) {
        this.diskBusy = percentDiskBusy.intValue();
    }
    public Integer getDiskBusy() {
        return diskBusy;
    }

    public void setDiskUsed(Double percentDiskUsed) {
        this.diskUsed = percentDiskUsed.intValue();
    }
    /**
     * Reads as 0 rather than null when setDiskUsed was never called.
     */
    public Integer getDiskUsed() {
        if (diskUsed != null) {
            return diskUsed;
        }
        return 0;
    }
    
    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }
    public Date getSampleTime() {
        return sampleTime;
    }

    public void setCpuUsedMhz(Long cpuUsedMhz) {
        this.cpuUsedMhz = cpuUsedMhz;
    }

    public Long getCpuUsedMhz() {
        return cpuUsedMhz;
    }

    public void setVmware(boolean isVmware) {
		this.isVmware = isVmware;
	}

	public boolean isVmware() {
		return isVmware;
	}
}
