/*
 * Turns a raw VM summary into provisioned kilobytes by adding the committed and uncommitted bytes,
 * then truncating a division by 1024. It returns null when the summary has no storage part.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.VirtualMachineStorageSummary;
import com.vmware.vim25.VirtualMachineSummary;

public class VirtualMachineProvisionedStorageProperty extends VmwareProperty {
    @Override
    public Long convert(Object rawValue) {
        VirtualMachineSummary summary = (VirtualMachineSummary)rawValue;
        VirtualMachineStorageSummary storage = summary.getStorage();
        if (storage==null)
            return null;

        // For example, 3072 committed bytes plus 1000 uncommitted bytes gives 4072 bytes, which
        // becomes 3 KB.
        long provisionedBytes = storage.getCommitted()+ storage.getUncommitted();
        return kiloBytes(provisionedBytes);
    }

    private Long kiloBytes(long bytes) {
        return bytes/1024;
    }
}
