/*
 * Holds one hrSWRunTable row with every column kept as the string the agent returned. hrSWRunIndex
 * is the value that matches this row to its HostResourcesHrSWRunPerf row and to its entries in
 * HostResourcesData's process maps.
 */
package com.meldaro.uptime.erdc.snmp.mib;

/**
 * One row of the hrSWRunTable (a running process) of the HOST-RESOURCES MIB.
 */
public class HostResourcesHrSWRun {

    /**
     * Kept as a String so it can serve directly as a map key; it must match the performance row's
     * index exactly, since "12" and " 12" are different keys.
     */
    private String hrSWRunIndex;
    private String hrSWRunName;
    private String hrSWRunID;
    private String hrSWRunPath;
    private String hrSWRunParameters;
    private String hrSWRunType;
    /**
     * Kept as the agent's text; no status values are checked or mapped here.
     */
    private String hrSWRunStatus;

    public String getHrSWRunIndex() {
        return hrSWRunIndex;
    }

    public void setHrSWRunIndex(String hrSWRunIndex) {
        this.hrSWRunIndex = hrSWRunIndex;
    }

    public String getHrSWRunName() {
        return hrSWRunName;
    }

    public void setHrSWRunName(String hrSWRunName) {
        this.hrSWRunName = hrSWRunName;
    }

    public String getHrSWRunID() {
        return hrSWRunID;
    }

    public void setHrSWRunID(String hrSWRunID) {
        this.hrSWRunID = hrSWRunID;
    }

    public String getHrSWRunPath() {
        return hrSWRunPath;
    }

    public void setHrSWRunPath(String hrSWRunPath) {
        this.hrSWRunPath = hrSWRunPath;
    }

    public String getHrSWRunParameters() {
        return hrSWRunParameters;
    }

    public void setHrSWRunParameters(String hrSWRunParameters) {
        this.hrSWRunParameters = hrSWRunParameters;
    }

    public String getHrSWRunType() {
        return hrSWRunType;
    }

    public void setHrSWRunType(String hrSWRunType) {
        this.hrSWRunType = hrSWRunType;
    }

    public String getHrSWRunStatus() {
        return hrSWRunStatus;
    }

    public void setHrSWRunStatus(String hrSWRunStatus) {
        this.hrSWRunStatus = hrSWRunStatus;
    }
}
