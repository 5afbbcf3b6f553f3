/*
 * Registers the same process parameter names as the Unix table but with Windows-style short
 * labels, such as Working Set for rss, and without the CPU time entries; ParameterMetaDataLookup
 * selects it for psinfo on the two Windows base names.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class WindowsPsInfoMetaDataLookup extends NrmPsInfoMetaDataLookup {

    public WindowsPsInfoMetaDataLookup() {
        addMetaData("start_time", "", "Start time", "Process start time");
        addMetaData("pid", "", "ID Process", "Process ID number");
        addMetaData("ppid", "", "Creating Process ID", "Parent process ID number");
        addMetaData("uid", "", "Owner", "Owner of the process");
        addMetaData("gid", "", "Group Name", "Group name of the owner of the process");
        addMetaData("mem_used", "mb", "Virtual Bytes", "Virtual memory usage of process, including mapped files");
        addMetaData("rss", "mb", "Working Set", "Amount of physical memory taken by this process");
        addMetaData("cpu_pct", "%", "% CPU Used", "Percentage of CPU used by this process");
        addMetaData("mem_pct", "%", "% Memory Used", "Percentage of physical memory used by this process");
    }
}
