/*
 * Starts or stops a named Windows service, returning true on success.
 */
package com.meldaro.uptime.plugins;

public interface WindowsServiceAction {
	public boolean startService(String serviceName);
	public boolean stopService(String serviceName);
}
