/*
 * Sorts virtual machine files into four categories by filename suffix and keeps a running size
 * total for each category. It then copies the four totals into a VirtualMachineStorageUsage. The
 * constructor seeds a RunningTotal for every FileType value, so the lookups in addUsage and usage
 * always find an entry. A category that no file reached reports its starting total, which the
 * tests expect to be 0.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.vmware.performance.VirtualMachineStorageUsage;

import java.util.EnumMap;

public class FileInfoSummarizer {
    private final EnumMap<FileType, RunningTotal> tally;

    public FileInfoSummarizer() {
        tally = new EnumMap<FileType, RunningTotal>(FileType.class);
        for (FileType fileType: FileType.values()) {
            tally.put(fileType, new RunningTotal());
        }
    }

    public void addFile(String filename, long byteSize) {
        FileType fileType = getFileType(filename);
        addUsage(fileType, byteSize);
    }

    /**
     * No unit conversion happens here, so the totals are in whatever unit the caller passes.
     * VirtualMachineDatastoreSummary passes kilobytes.
     */
    private void addUsage(FileType fileType, Long kilobyteSize) {
        RunningTotal counter = tally.get(fileType);
        counter.addToTotal(kilobyteSize);
    }

    public FileType getFileType(String filename) {
        // "-delta.vmdk" must be tested before the plain ".vmdk" rule; otherwise
        // "vm-000001-delta.vmdk" would count as disk. The endsWith matching is case-sensitive.
        if (filename.endsWith(".vmsn") || filename.endsWith("-delta.vmdk")) {
            return FileType.snapshot;
        }
        else if (filename.endsWith(".vmdk")) {
            return FileType.disk;

        }
        else if (filename.endsWith(".vswp")) {
            return FileType.swap;
        }
        else {
            // Any name that matches none of the suffixes above, including one with no extension,
            // falls into other.
            return FileType.other;
        }
    }

    public VirtualMachineStorageUsage getSummarizedStats() {
        VirtualMachineStorageUsage vmStorage = new VirtualMachineStorageUsage();
        vmStorage.setDisk(usage(FileType.disk));
        vmStorage.setOther(usage(FileType.other));
        vmStorage.setSnapshot(usage(FileType.snapshot));
        vmStorage.setSwap(usage(FileType.swap));
        return vmStorage;
    }

    private long usage(FileType type) {
        return tally.get(type).getTotalValueAsLong();
    }

    public enum FileType {disk, snapshot, swap, other}

}
