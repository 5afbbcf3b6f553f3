/*
 * Holds the hrSystem scalars as the strings the agent returned. Uptime, date, user count and
 * process counts are not parsed here, so each reader parses what it needs, and any value is null
 * when it was never set.
 */
package com.meldaro.uptime.erdc.snmp.mib;

/**
 * The hrSystem group of the HOST-RESOURCES MIB, each value as the agent returned it.
 */
public class HostResourcesHrSystem {

    private String hrSystemUptime;
    /**
     * The date the host itself reported, which may differ from the local clock of the reading
     * program.
     */
    private String hrSystemDate;
    private String hrSystemInitialLoadDevice;
    private String hrSystemInitialLoadParameters;
    /**
     * Counts kept as text, so a ratio needs both values parsed; for example, hrSystemProcesses 120
     * against hrSystemMaxProcesses 1000 gives 12 percent.
     */
    private String hrSystemNumUsers;
    private String hrSystemProcesses;
    /**
     * Parsing this can fail when the agent gives no numeric limit, so a caller should allow for a
     * value that is not a number.
     */
    private String hrSystemMaxProcesses;

    public String getHrSystemUptime() {
        return hrSystemUptime;
    }

    public void setHrSystemUptime(String hrSystemUptime) {
        this.hrSystemUptime = hrSystemUptime;
    }

    public String getHrSystemDate() {
        return hrSystemDate;
    }

    public void setHrSystemDate(String hrSystemDate) {
        this.hrSystemDate = hrSystemDate;
    }

    public String getHrSystemInitialLoadDevice() {
        return hrSystemInitialLoadDevice;
    }

    public void setHrSystemInitialLoadDevice(String hrSystemInitialLoadDevice) {
        this.hrSystemInitialLoadDevice = hrSystemInitialLoadDevice;
    }

    public String getHrSystemInitialLoadParameters() {
        return hrSystemInitialLoadParameters;
    }

    public void setHrSystemInitialLoadParameters(String hrSystemInitialLoadParameters) {
        this.hrSystemInitialLoadParameters = hrSystemInitialLoadParameters;
    }

    public String getHrSystemNumUsers() {
        return hrSystemNumUsers;
    }

    public void setHrSystemNumUsers(String hrSystemNumUsers) {
        this.hrSystemNumUsers = hrSystemNumUsers;
    }

    public String getHrSystemProcesses() {
        return hrSystemProcesses;
    }

    public void setHrSystemProcesses(String hrSystemProcesses) {
        this.hrSystemProcesses = hrSystemProcesses;
    }

    public String getHrSystemMaxProcesses() {
        return hrSystemMaxProcesses;
    }

    public void setHrSystemMaxProcesses(String hrSystemMaxProcesses) {
        this.hrSystemMaxProcesses = hrSystemMaxProcesses;
    }
}
