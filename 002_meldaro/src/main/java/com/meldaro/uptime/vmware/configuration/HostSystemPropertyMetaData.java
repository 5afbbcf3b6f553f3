/*
 * Registers a host's inventory name, DNS short hostname, domain name and parent reference as
 * fields. The two DNS paths are public constants that HostSystemConfigurationPropertyMetaData
 * reuses.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemPropertyMetaData extends VmwarePropertyMetaData {
    public static final String HostNamePropertyName = "config.network.dnsConfig.hostName";
    public static final String DomainNamePropertyName = "config.network.dnsConfig.domainName";
    public HostSystemPropertyMetaData() {
    	addMobMetric("vmwareName", "name", new StringProperty());
        addMobMetric("shortHostName", HostNamePropertyName, new StringProperty());
        addMobMetric("domainName", DomainNamePropertyName, new StringProperty());
        addMobMetric("parentMor", "parent", new ManagedObjectReferenceProperty());
    }
}
