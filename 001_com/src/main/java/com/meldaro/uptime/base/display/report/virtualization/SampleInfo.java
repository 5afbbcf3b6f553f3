/*
 * Base record for a per-host sample, holding a nullable host id and sample time; SampleNetworkInfo
 * extends it with traffic rates.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import java.util.Date;

public class SampleInfo {

    private Long hostId;
    private Date sampleTime;
    
    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }
}
