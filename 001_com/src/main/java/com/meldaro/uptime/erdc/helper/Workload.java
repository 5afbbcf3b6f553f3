package com.meldaro.uptime.erdc.helper;

/**
 * Describes one named instance by its disk IO rate, used memory and network IO rate.
 */
public interface Workload
{
	String getInstanceName();

	void setInstanceName(String instanceName);

	Long getDiskIORate();

	Long getUsedMemory();

	Long getNetworkIORate();
}
