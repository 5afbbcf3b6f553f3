/*
 * Lists the host-system properties to read: the display name, the DNS host name from the network
 * config, and the parent reference.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemPropertyMetaData extends VmwarePropertyMetaData {
	public HostSystemPropertyMetaData() {
		this.add("vmwareName", new StringProperty("name"));
		this.add("hostname", new StringProperty("config.network.dnsConfig.hostName"));
		this.add("parentMor", new ManagedObjectReferenceProperty("parent"));
	}
}
