/*
 * Checks FileInfoSummarizer in three ways: totals are zero when nothing is added, each filename
 * suffix maps to the expected category, and one file per category lands in the matching total.
 * setUp builds a new summarizer before each test, so totals from one test never carry into the
 * next.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.vmware.performance.VirtualMachineStorageUsage;

import junit.framework.TestCase;

public class FileInfoSummarizerTest extends TestCase {
    private FileInfoSummarizer summarizer;

    @Override
    protected void setUp() throws Exception {
        summarizer = new FileInfoSummarizer();
    }

    /**
     * No addFile calls are made, so all four totals must read 0. This depends on the constructor
     * seeding a total for every category.
     */
    public void testEmptyList() {
        Long zeroKb = kiloByte(0);
        VirtualMachineStorageUsage summarizedStats = summarizer.getSummarizedStats();
        assertEquals(zeroKb, summarizedStats.getDisk());
        assertEquals(zeroKb, summarizedStats.getSnapshot());
        assertEquals(zeroKb, summarizedStats.getSwap());
        assertEquals(zeroKb, summarizedStats.getOther());

    }

    /**
     * Extent and flat names such as "-f001", "-s123" and "-flat" still end in ".vmdk" without
     * "-delta", so each one classifies as disk.
     */
    public void testVmdkCategoryRelatedFilenames() {
        assertFileType(FileInfoSummarizer.FileType.disk, "vmHardDiskFile.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmHardDiskRawFile-flat.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmPreAllocatedExtentDisk-f001.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmPreAllocatedExtentDisk-f012.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmPreAllocatedExtentDisk-f123.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmExpandableExtentDisk-s001.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmExpandableExtentDisk-s012.vmdk");
        assertFileType(FileInfoSummarizer.FileType.disk, "vmExpandableExtentDisk-s123.vmdk");
    }

    /**
     * Covers both routes to snapshot: the ".vmsn" suffix, and the "-delta.vmdk" suffix, which is
     * checked ahead of the plain ".vmdk" rule.
     */
    public void testSnapshotCategoryRelatedFilenames() {
        assertFileType(FileInfoSummarizer.FileType.snapshot, "rhes4-Snapshot4.vmsn");
        assertFileType(FileInfoSummarizer.FileType.snapshot, "rhes4-Snapshot01.vmsn");
        assertFileType(FileInfoSummarizer.FileType.snapshot, "rhes4-Snapshot23.vmsn");
        assertFileType(FileInfoSummarizer.FileType.snapshot, "rhes4-Snapshot123.vmsn");

        assertFileType(FileInfoSummarizer.FileType.snapshot, "vm-000001-delta.vmdk");
        assertFileType(FileInfoSummarizer.FileType.snapshot, "vm-000002-delta.vmdk");
        assertFileType(FileInfoSummarizer.FileType.snapshot, "vm-000003-delta.vmdk");
    }

    public void testSwapCategoryRelatedFilenames() {

        assertFileType(FileInfoSummarizer.FileType.swap, "vm1.vswp");
        assertFileType(FileInfoSummarizer.FileType.swap, "vm2.vswp");
    }

    /**
     * Each extension here matches none of the three suffix rules, including memory (.vmem) and
     * suspend (.vmss) files, so all of them count as other.
     */
    public void testOtherCategoryRelatedFilenames() {
        assertFileType(FileInfoSummarizer.FileType.other, "vmware.log");
        assertFileType(FileInfoSummarizer.FileType.other, "configFile.vmx");
        assertFileType(FileInfoSummarizer.FileType.other, "TeamedVmConfigFile.vmxf");
        assertFileType(FileInfoSummarizer.FileType.other, "TeamedVmConfigFile.vmtm");
        assertFileType(FileInfoSummarizer.FileType.other, "vmBiosFile.nvram");
        assertFileType(FileInfoSummarizer.FileType.other, "vmToVmdkMapFile.vmsd");
        assertFileType(FileInfoSummarizer.FileType.other, "poweredOnVmMemoryFile.vmem");
        assertFileType(FileInfoSummarizer.FileType.other, "suspendedVmFile.vmss");
    }

    /**
     * The failure message names both the computed and the expected category, so a wrong mapping
     * shows which way it went.
     */
    private void assertFileType(FileInfoSummarizer.FileType expectedType, String filename) {
        FileInfoSummarizer.FileType category = summarizer.getFileType(filename);
        assertEquals(filename + " was calculated to be " + category + " not " + expectedType, expectedType, category);
    }

    /**
     * Each file goes to a different category with a distinct size from 1 to 4. If a file were
     * counted in the wrong category, that total would come out wrong. "vm.other" has no known
     * suffix and so counts as other.
     */
    public void testAddSingleFile() {
        Long expectedVmdk = kiloByte(1);
        Long expectedSnapshot = kiloByte(2);
        Long expectedSwap = kiloByte(3);
        Long expectedOther = kiloByte(4);

        summarizer.addFile("vm.vmdk", expectedVmdk);
        summarizer.addFile("vm.vmsn", expectedSnapshot);
        summarizer.addFile("vm.vswp", expectedSwap);
        summarizer.addFile("vm.other", expectedOther);

        VirtualMachineStorageUsage summarizedStats = summarizer.getSummarizedStats();
        assertEquals(expectedVmdk, summarizedStats.getDisk());
        assertEquals(expectedSnapshot, summarizedStats.getSnapshot());
        assertEquals(expectedSwap, summarizedStats.getSwap());
        assertEquals(expectedOther, summarizedStats.getOther());
    }

    /**
     * Only widens the int to a Long, with no scaling, because the summarizer adds sizes unchanged.
     * For example, kiloByte(3) gives 3L.
     */
    private Long kiloByte(int i) {
        return (long) i;
    }
}
