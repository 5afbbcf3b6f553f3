/*
 * Adds Windows process metadata to whatever NrmPsInfoMetaDataLookup sets up, reusing the Unix
 * process keys with Windows labels such as ID Process and Working Set.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class WindowsPsInfoMetaDataLookup extends NrmPsInfoMetaDataLookup {
	public WindowsPsInfoMetaDataLookup(){
		super();
		
		addMetaData("start_time", "", "Start time", "Process start time");
		addMetaData("pid", "", "ID Process", "Process ID number");
        addMetaData("ppid", "", "Creating Process ID", "Parent process ID number");
        // uid and gid hold an owner name and a group name here, not the numeric IDs of the Unix
        // lookup. Unlike that lookup, this one adds no CPU time keys.
        addMetaData("uid", "", "Owner", "Owner of the process");
        addMetaData("gid", "", "Group Name", "Group name of the owner of the process");
        addMetaData("mem_used", "mb", "Virtual Bytes", "Virtual memory usage of process, including mapped files");
        addMetaData("rss", "mb", "Working Set", "Amount of physical memory taken by this process");
        addMetaData("mem_pct", "%", "% Memory Used", "Percentage of physical memory used by this process");

        
	}
}
