package com.meldaro.uptime.erdc.snmp.mib;

/**
 * One row of the hrSWRunPerfTable of the HOST-RESOURCES MIB: the CPU time used by a process in
 * centiseconds and the memory allocated to it in KB, keyed by the process's hrSWRunIndex.
 */
public class HostResourcesHrSWRunPerf {

    /**
     * Same key as the process's hrSWRun row.
     */
    private String hrSWRunIndex;
    /**
     * Both figures stay text, so parse before comparing: as strings "900" sorts after "1000".
     */
    private String hrSWRunPerfCPU;
    private String hrSWRunPerfMem;

    public String getHrSWRunIndex() {
        return hrSWRunIndex;
    }

    public void setHrSWRunIndex(String hrSWRunIndex) {
        this.hrSWRunIndex = hrSWRunIndex;
    }

    public String getHrSWRunPerfCPU() {
        return hrSWRunPerfCPU;
    }

    public void setHrSWRunPerfCPU(String hrSWRunPerfCPU) {
        this.hrSWRunPerfCPU = hrSWRunPerfCPU;
    }

    public String getHrSWRunPerfMem() {
        return hrSWRunPerfMem;
    }

    public void setHrSWRunPerfMem(String hrSWRunPerfMem) {
        this.hrSWRunPerfMem = hrSWRunPerfMem;
    }
}
