/*
 * Turns a datastore summary into provisioned space in kilobytes: capacity minus free space plus
 * uncommitted space, with a missing uncommitted value counted as zero.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.DatastoreSummary;

public class DatastoreProvisionedStorageProperty extends VmwareProperty {

    @Override
    public Long convert(Object rawValue) {
        DatastoreSummary summary = (DatastoreSummary) rawValue;

        long provisionedBytes = getProvisioned(summary);

        return kilobytes(provisionedBytes);
    }

    private long kilobytes(long provisionedBytes) {
        // Integer division truncates, so both 7168 and 7200 bytes give 7.
        return provisionedBytes / 1024;
    }

    private long getProvisioned(DatastoreSummary summary) {
        return summary.getCapacity() - summary.getFreeSpace() + getUncommitted(summary);
    }

    private Long getUncommitted(DatastoreSummary summary) {
        Long uncommitted = summary.getUncommitted();
        if (uncommitted == null) {
            return 0L;
        }
        return uncommitted;
    }

}
