/*
 * Represents a host system, subtype 15, holding its own configuration object and exposing that
 * configuration's uuid. Setting the VMware name always updates the display name but fills the
 * hostname only when none is set yet.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.HostSystemPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystem extends VmwareObject {
    private HostSystemConfiguration configuration = new HostSystemConfiguration();

    
    @Override
    protected int getEntitySubtypeId() {
        return 15;
    }

    @Override
    public HostSystemConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        return new HostSystemPropertyMetaData();
    }

    @Override
    public void setVmwareName(String vmwareName) {
        setDisplayName(vmwareName);
        // With hostname null and name esx01, both become esx01; with a hostname already set, only
        // the display name changes.
        if(getHostname() == null) {
            setHostname(vmwareName);
        }
    }

    public String getUuid() {
        return configuration.getUuid();
    }

    public void setConfiguration(HostSystemConfiguration config) {
        this.configuration = config;
    }
}
