/*
 * Holds one total filesystem size value in GiBytes beside the inherited sample fields, stored
 * exactly as passed to the setter.
 */
package com.meldaro.uptime.base.display.report.virtualization;

public class SampleFilesystemTotal extends SampleInfo {

    private Double totalGiBytes;

    public SampleFilesystemTotal() {
    }

    public void setTotalGiBytes(Double totalSize) {
        totalGiBytes = totalSize;
    }

    public Double getTotalGiBytes() {
        return totalGiBytes;
    }

}
