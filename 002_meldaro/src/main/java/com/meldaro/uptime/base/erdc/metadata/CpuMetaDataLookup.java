/*
 * Registers metadata for a set of CPU statistic parameters, each with its units, short label and
 * long description, in the inherited name-keyed lookup table.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class CpuMetaDataLookup extends MetaDataLookup {

    public CpuMetaDataLookup() {
        addMetaData("intr", "Count", "Interupts", "Interupts");
        addMetaData("fork_sec", "num/s", "Forks/s", "Number of forks per second");
        addMetaData("exec_sec", "num/s", "Execs/s", "Number of execs per second");
        addMetaData("used_swap_percent", "%", "Swap Used", "Swap used, includes all swap partitions");
        addMetaData("smtx", "", "SMTX", "SMTX");
        addMetaData("xcal", "", "XCAL", "XCAL");
    }
}
