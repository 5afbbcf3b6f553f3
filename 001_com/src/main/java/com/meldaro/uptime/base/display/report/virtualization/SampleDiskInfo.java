/*
 * Holds one disk sample's rw_sec reading along with the inherited sample fields.
 */
package com.meldaro.uptime.base.display.report.virtualization;

public class SampleDiskInfo extends SampleInfo {

    private Long rwSec;

    public Long getRwSec() {
        return rwSec;
    }

    public void setRwSec(Long rwSec) {
        this.rwSec = rwSec;
    }

}
