/*
 * Declares a single MOB metric, network under config, backed by a HostSystemNetworkProperty.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemNetworkMetaData extends VmwarePropertyMetaData {
    public HostSystemNetworkMetaData() {
        addMobMetric("network", "config", new HostSystemNetworkProperty());
    }
}
