/*
 * Represents an ESX host as a VmwareObject whose mor type is HostSystem and whose entity subtype
 * is HostSystem, holding a replaceable configuration plus a short host name and a domain name. The
 * UUID and the connected, powered-on check are read from whatever configuration is current.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.HostSystemConnectionState;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;
import com.meldaro.uptime.vmware.configuration.HostSystemPropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystem extends VmwareObject {

    /**
     * Starts as an empty configuration so that getters work before setConfiguration replaces it as
     * a whole.
     */
    private HostSystemConfiguration configuration = new HostSystemConfiguration();
    private String shortHostName;
    private String domainName;

    public HostSystem() {
        super();
        setMorType(ManagedObjectType.HostSystem);
    }

    @Override
    protected EntitySubTypes.SubType getEntitySubType() {
        return EntitySubTypes.SubType.HostSystem;
    }

    @SuppressWarnings("PMD.AccessorClassGeneration")
    @Override
    public HostSystemConfiguration getConfiguration() {
        return configuration;
    }

    @SuppressWarnings("PMD.AccessorClassGeneration")
    @Override
    public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
        // Returns a new metadata instance on each call.
        return new HostSystemPropertyMetaData();
    }

    public String getUuid() {
        return configuration.getUuid();
    }

    /**
     * Replaces the reference outright; getUuid and isConnectedAndPoweredOn then read the new
     * object, and a null here would make them throw.
     */
    public void setConfiguration(HostSystemConfiguration config) {
        configuration = config;
    }

    /**
     * True only when the connection state is Connected and the power state is On; any other
     * pairing, including a null state, gives false.
     */
    public boolean isConnectedAndPoweredOn() {
        return HostSystemConnectionState.Connected == configuration.getConnectionState()
                && HostSystemPowerState.On == configuration.getPowerState();
    }

    public String getShortHostName() {
        return shortHostName;
    }

    public void setShortHostName(String shortHostName) {
        this.shortHostName = shortHostName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
