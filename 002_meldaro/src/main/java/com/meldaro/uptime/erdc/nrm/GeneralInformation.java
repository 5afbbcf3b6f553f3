package com.meldaro.uptime.erdc.nrm;

/**
 * The general server information of an NRM report: server name, version (kept as the
 * architecture), processor count and processor speed in MHz.
 */
public class GeneralInformation {

    private String systemName;
    private String architecture;
    /**
     * Boxed, so a value never set stays null rather than 0; check before unboxing.
     */
    private Integer cpuCount;
    private Long cpuMhz;

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public Integer getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    public Long getCpuMhz() {
        return cpuMhz;
    }

    public void setCpuMhz(Long cpuMhz) {
        this.cpuMhz = cpuMhz;
    }
}
