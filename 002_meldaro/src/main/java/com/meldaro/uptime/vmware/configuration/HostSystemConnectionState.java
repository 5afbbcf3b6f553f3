/*
 * Connection states of a host system. Unset is HostSystemConfiguration's default and the result
 * for any VMware value that matches nothing else.
 */
package com.meldaro.uptime.vmware.configuration;

public enum HostSystemConnectionState {
	Connected, 
	Disconnected, 
	NotResponding, 
	Unset;	
}
