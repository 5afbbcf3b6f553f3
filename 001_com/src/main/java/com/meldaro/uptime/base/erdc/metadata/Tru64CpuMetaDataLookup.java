/*
 * Adds three process-queue entries for the ERDCtru64 base after the UnixCpuMetaDataLookup
 * constructor has registered its own.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class Tru64CpuMetaDataLookup extends UnixCpuMetaDataLookup {
	public Tru64CpuMetaDataLookup() {
		addMetaData("proc_read", "num", "Threads in run queue", "Number of processes in run queue");
		addMetaData("proc_write", "num", "Threads waiting", "Number of processes runnable but swapped out");
		addMetaData("proc_block", "num", "Threads blocked", "Kernel threads blocked for resource I/O");
	}

}
