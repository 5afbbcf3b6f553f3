/*
 * Lets generic code set the owning VMware object id on any implementing row.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

public interface VmwareConfigurationChild {
    void setVmwareObjectId(Long vmwareObjectId);
}
