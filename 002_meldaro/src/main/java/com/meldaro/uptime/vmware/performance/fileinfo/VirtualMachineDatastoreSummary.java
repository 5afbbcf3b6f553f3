/*
 * Holds two VMware property values for one virtual machine, its file list and its provisioned
 * size, both filled through setters. getVmwarePropertyMetaDataSet returns the metadata that maps
 * those properties. getUsageSummary feeds each file's kilobyte size into a new FileInfoSummarizer,
 * then copies provisioned onto the result. A null file list gives all-zero totals, but provisioned
 * is still set.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyContainer;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.performance.VirtualMachineStorageUsage;
import com.vmware.vim25.VirtualMachineFileLayoutExFileInfo;

import java.util.List;

public class VirtualMachineDatastoreSummary implements VmwarePropertyContainer {

    private List<VirtualMachineFileLayoutExFileInfo> fileLayouts;
    private Long provisioned;

    public VirtualMachineStorageUsage getUsageSummary() {
        FileInfoSummarizer summarizer = new FileInfoSummarizer();
        // A null list, for example when layoutEx.file was never set, skips the loop but still
        // returns zero totals along with provisioned.
        if (fileLayouts == null) {
            return getSummary(summarizer);
        }

        for (VirtualMachineFileLayoutExFileInfo fileLayout : fileLayouts) {
            long kilobytes = getSize(fileLayout);
            summarizer.addFile(fileLayout.getName(), kilobytes);
        }
        return getSummary(summarizer);
    }

    private VirtualMachineStorageUsage getSummary(FileInfoSummarizer summarizer) {
        VirtualMachineStorageUsage summarizedStats = summarizer.getSummarizedStats();
        populateProvisioned(summarizedStats);
        return summarizedStats;
    }

    private void populateProvisioned(VirtualMachineStorageUsage summarizedStats) {
        // Copied as is, so a provisioned value that was never set stays null in the result.
        summarizedStats.setProvisioned(provisioned);
    }

    /**
     * Integer division truncates: 2047 bytes gives 1 KB, and any file under 1024 bytes adds 0.
     */
    private long getSize(VirtualMachineFileLayoutExFileInfo fileLayout) {
        long bytes = fileLayout.getSize();
        return bytes / 1024;
    }

    public void setProvisioned(Long provisioned) {
        this.provisioned = provisioned;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        // Builds a new metadata object on each call.
        return new VirtualMachineFileLayoutMetaData();
    }

    public void setFileLayouts(List<VirtualMachineFileLayoutExFileInfo> fileLayouts) {
        this.fileLayouts = fileLayouts;
    }
}
