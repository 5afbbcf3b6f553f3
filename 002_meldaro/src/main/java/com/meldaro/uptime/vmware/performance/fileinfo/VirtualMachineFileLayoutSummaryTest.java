/*
 * Tests VirtualMachineDatastoreSummary without any file data. A null file list must give zero
 * category totals and a null provisioned value. A provisioned value set on its own must pass
 * through unchanged.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.vmware.performance.VirtualMachineStorageUsage;

import junit.framework.TestCase;

public class VirtualMachineFileLayoutSummaryTest extends TestCase {
    public void testSummaryWithNullProerty() {
        VirtualMachineDatastoreSummary summary = new VirtualMachineDatastoreSummary();
        summary.setFileLayouts(null);
        VirtualMachineStorageUsage usage = summary.getUsageSummary();
        assertEquals(Long.valueOf(0L), usage.getDisk());
        assertEquals(Long.valueOf(0L), usage.getOther());
        assertEquals(Long.valueOf(0L), usage.getSnapshot());
        assertEquals(Long.valueOf(0L), usage.getSwap());
        assertNull(usage.getProvisioned());

    }

    /**
     * No file list is set here, so this test also takes the null-list path and checks only that
     * provisioned is carried over.
     */
    public void testProvisionedFromSeperateProperty() {
        VirtualMachineDatastoreSummary summary = new VirtualMachineDatastoreSummary();
        summary.setProvisioned(1L);
        VirtualMachineStorageUsage usage = summary.getUsageSummary();
        assertEquals(Long.valueOf(1L), usage.getProvisioned());
    }
}
