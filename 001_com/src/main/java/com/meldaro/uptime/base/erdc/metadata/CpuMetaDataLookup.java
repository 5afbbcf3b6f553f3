/*
 * Registers four CPU and swap parameters as a base set. Subclass constructors run afterwards, so
 * any same-named entry they add replaces one of these.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class CpuMetaDataLookup extends MetaDataLookup {

	public CpuMetaDataLookup() {
		addMetaData("intr", "Count", "Interupts", "Interupts");
		addMetaData("fork_sec", "num/s", "Forks/s", "Number of forks per second");
		addMetaData("exec_sec", "num/s", "Execs/s", "Number of execs per second");
		addMetaData("used_swap_percent", "%", "Swap Used", "Swap used, includes all swap partitions");
	}
	
	
}
