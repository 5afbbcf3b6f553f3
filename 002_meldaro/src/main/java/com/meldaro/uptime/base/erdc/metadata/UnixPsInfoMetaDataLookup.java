/*
 * Registers process-level metadata with Unix-style labels, such as PID and UID, for the psinfo
 * group. The superclass constructor runs first, so any entry it registered under one of these
 * exact names is replaced; the two CPU time entries here have no counterpart in the Windows table.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class UnixPsInfoMetaDataLookup extends NrmPsInfoMetaDataLookup {

    public UnixPsInfoMetaDataLookup() {
        addMetaData("start_time", "", "Start time", "Process start time");
        addMetaData("pid", "", "PID", "Process ID number");
        addMetaData("ppid", "", "PPID", "Parent process ID number");
        addMetaData("uid", "", "UID", "User ID process is running as");
        addMetaData("gid", "", "GID", "Unix group ID process is running as");
        addMetaData("mem_used", "mb", "Memory size", "Virtual memory usage of process, including mapped files");
        addMetaData("rss", "mb", "RSS", "Amount of physical memory taken by this process");
        addMetaData("cpu_pct", "%", "% CPU Used", "Percentage of CPU used by this process");
        addMetaData("mem_pct", "%", "% Memory Used", "Percentage of physical memory used by this process");
        addMetaData("usr_time", "s", "CPU time", "Amount of CPU time this process has used");
        addMetaData("usr_sys_time", "s", "CPU time (children)", "Amount of CPU time this process and its children have used");
    }
}
