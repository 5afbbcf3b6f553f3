/*
 * Carries one sample's summed filesystem space used, as set by the filesystem loader, alongside
 * inherited sample fields.
 */
package com.meldaro.uptime.base.display.report.virtualization;

public class SampleFilesystemInfo extends SampleInfo {

    private Double spaceUsedMiB;

    public void setSpaceUsedMiB(Double spaceUsed) {
        spaceUsedMiB = spaceUsed;
    }

    public Double getSpaceUsedMiB() {
        return spaceUsedMiB;
    }

}
