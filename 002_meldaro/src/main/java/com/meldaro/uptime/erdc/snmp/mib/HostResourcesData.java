/*
 * Gathers the HOST-RESOURCES tables read for one host into one holder. The lists and maps are
 * stored and returned by reference, so the code that fills them and the code that reads them share
 * the same collections. Process rows and their performance rows sit in two separate maps, so a
 * reader joins them by looking up the same key in each.
 */
package com.meldaro.uptime.erdc.snmp.mib;

import java.util.List;
import java.util.Map;

/**
 * Everything read from the HOST-RESOURCES MIB of one host: the hrSystem group, the RAM storage
 * entry, the fixed disks, the processors, and the running processes with their performance rows,
 * both keyed by hrSWRunIndex.
 */
public class HostResourcesData {

    /**
     * Every field is null until its setter is called.
     */
    private HostResourcesHrSystem system;
    /**
     * A single storage row, unlike diskList, which holds one row per disk.
     */
    private HostResourcesHrStorage memory;
    private List<HostResourcesHrStorage> diskList;
    private List<HostResourcesHrDevice> processorList;
    private Map<String, HostResourcesHrSWRun> processMap;
    /**
     * Nothing here keeps its key set equal to processMap's, so a lookup for a process with no
     * performance row returns null.
     */
    private Map<String, HostResourcesHrSWRunPerf> processPerfMap;

    public HostResourcesHrSystem getSystem() {
        return system;
    }

    public void setSystem(HostResourcesHrSystem system) {
        this.system = system;
    }

    public HostResourcesHrStorage getMemory() {
        return memory;
    }

    public void setMemory(HostResourcesHrStorage memory) {
        this.memory = memory;
    }

    public List<HostResourcesHrStorage> getDiskList() {
        return diskList;
    }

    public void setDiskList(List<HostResourcesHrStorage> diskList) {
        this.diskList = diskList;
    }

    public List<HostResourcesHrDevice> getProcessorList() {
        return processorList;
    }

    public void setProcessorList(List<HostResourcesHrDevice> processorList) {
        this.processorList = processorList;
    }

    public Map<String, HostResourcesHrSWRun> getProcessMap() {
        return processMap;
    }

    public void setProcessMap(Map<String, HostResourcesHrSWRun> processMap) {
        this.processMap = processMap;
    }

    public Map<String, HostResourcesHrSWRunPerf> getProcessPerfMap() {
        return processPerfMap;
    }

    public void setProcessPerfMap(Map<String, HostResourcesHrSWRunPerf> processPerfMap) {
        this.processPerfMap = processPerfMap;
    }
}
