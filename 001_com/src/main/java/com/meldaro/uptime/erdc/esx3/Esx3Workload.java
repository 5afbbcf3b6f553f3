/*
 * Workload record for one VM that adds CPU usage in MHz and ready and used percentages to what
 * EsxWorkload holds. getCpuUsage returns the MHz value, so code using the generic accessor
 * receives MHz.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.erdc.vmware.EsxWorkload;

public class Esx3Workload extends EsxWorkload {
    private Long cpuUsageMhz;
    private Double percentReady;
    private Double percentUsed;

    public Long getCpuUsageMhz() {
        return cpuUsageMhz;
    }

    public void setCpuUsageMhz(Long cpuUsageMhz) {
        this.cpuUsageMhz = cpuUsageMhz;
    }

    public Double getPercentReady() {
        return percentReady;
    }

    public void setPercentReady(Double percentReady) {
        this.percentReady = percentReady;
    }

    public Double getPercentUsed() {
        return percentUsed;
    }

    public void setPercentUsed(Double percentUsed) {
        this.percentUsed = percentUsed;
    }

    @Override
    public Long getCpuUsage() {
        return cpuUsageMhz;
    }
}
