/*
 * Adds per-process metadata for Unix process listings to the entries set up by
 * NrmPsInfoMetaDataLookup. The constructor makes one addMetaData call per field after super()
 * returns.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class UnixPsInfoMetaDataLookup extends NrmPsInfoMetaDataLookup {
	public UnixPsInfoMetaDataLookup(){
		super();
		

		// Identifier fields such as start_time, pid, ppid, uid and gid pass an empty unit string,
		// marking them as values that carry no unit.
		addMetaData("start_time", "", "Start time", "Process start time");
		addMetaData("pid", "", "PID", "Process ID number");
		addMetaData("ppid", "", "PPID", "Parent process ID number");
		addMetaData("uid", "", "UID", "User ID process is running as");
		addMetaData("gid", "", "GID", "Unix group ID process is running as");
		addMetaData("mem_used", "mb", "Memory size", "Virtual memory usage of process, including mapped files");
		addMetaData("rss", "mb", "RSS", "Amount of physical memory taken by this process");
		addMetaData("mem_pct", "%", "% Memory Used", "Percentage of physical memory used by this process");
		addMetaData("usr_time", "s", "CPU time", "Amount of CPU time this process has used");
		addMetaData("usr_sys_time", "s", "CPU time (children)", "Amount of CPU time this process and its children have used");
		
	
   }
}
