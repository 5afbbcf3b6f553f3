/*
 * Holds a compute resource's configuration and counts its hosts by matching each child's entity
 * subtype id against the HostSystem value, 15.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

public class ComputeResource extends VmwareObject {


    private ComputeResourceConfiguration configuration = new ComputeResourceConfiguration();

    /**
     * Only the direct children map is walked, not grandchildren; with two HostSystem children and
     * one Folder child the count is 2.
     */
    public int getHostCount() {
        int hostCount = 0;
        for (VmwareObject child : children.values()) {
            // 15 is the host system subtype
            if (15L == child.getEntitySubtypeId()) {
                hostCount++;
            }
        }
        return hostCount;
    }

    @Override
    protected int getEntitySubtypeId() {
        return 17;
    }

    public void setConfiguration(ComputeResourceConfiguration config) {
        configuration = config;
    }

    @Override
    public ComputeResourceConfiguration getConfiguration() {
        return configuration;
    }
}
