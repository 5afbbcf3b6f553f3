/*
 * Models a VMware virtual app as a VmwareObject whose managed-object type and entity subtype are
 * both VirtualApp, and which carries a replaceable configuration.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;

public class VirtualApp extends VmwareObject {

    /**
     * Starts as a new default instance, so an app with no stored configuration still returns a
     * non-null one unless null is set.
     */
    private VirtualAppConfiguration configuration = new VirtualAppConfiguration();

    public VirtualApp() {
        setMorType(ManagedObjectType.VirtualApp);
    }


    public void setConfiguration(VirtualAppConfiguration config) {
        this.configuration = config;
    }

    @Override
    public VirtualAppConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    protected EntitySubTypes.SubType getEntitySubType() {
        return EntitySubTypes.SubType.VirtualApp;
    }
}
