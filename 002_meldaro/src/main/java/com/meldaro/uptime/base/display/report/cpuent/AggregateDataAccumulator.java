package com.meldaro.uptime.base.display.report.cpuent;

/*
 * AggregateDataAccumulator
 * 
 * Tracks running totals of the CPU, memory and per-state CPU readings
 * for a single host and computes their averages.
 * 
 */
public class AggregateDataAccumulator {

    private final RunningTotal cpuTotal = new RunningTotal();
    private final RunningTotal cpuFiltered = new RunningTotal();
    private final RunningTotal freeMemory = new RunningTotal();
    private final RunningTotal dailySys = new RunningTotal();
    private final RunningTotal dailyUsr = new RunningTotal();
    private final RunningTotal dailyWio = new RunningTotal();
    private Long hostId;
    private String hostname;
    private Integer cpuCount;
    /**
     * Starts at 0 so punits calculations work when no speed was set.
     */
    private Integer cpuMhz = 0;
    
    /**
     * Punits are the raw cpuMhz value, not the per-CPU figure from getCpuMhz.
     */
    public Integer getPunits() {
        return cpuMhz;
    }
    
    /**
     * Returns the Punits used, based on the time filtered CPU average.
     * 
     * @return the Punits used, or null if there is no average
     */
    public Integer getFilteredPunitsUsed() {
        return calculatePunitsAverage(getPunits(), getFilteredAverage());
    }
    
    /**
     * Returns the Punits used, based on the total CPU average.
     * 
     * @return the Punits used, or null if there is no average
     */
    public Integer getTotalPunitsUsed() {
        return calculatePunitsAverage(getPunits(), getTotalCPUAverage());
    }
    
    /**
     * Integer arithmetic truncates: 400 punits at a 25 percent average gives 400 * 25 / 100 = 100,
     * and 7 percent of 100 gives 7.
     */
    private Integer calculatePunitsAverage(Integer punits, Integer cpuAverage) {
        if (cpuAverage == null) {
            return null;
        }
        else {
            return punits * cpuAverage / 100;
        }
    }
    
    /**
     * @return the filtered Cpu
     */
    public RunningTotal getCpuFiltered() {
        return cpuFiltered;
    }
    
    /**
     * @return the total Cpu
     */
    public RunningTotal getCpuTotal() {
        return cpuTotal;
    }
    
    /**
     * This add to the total Cpu.
     * 
     * @param cpuTotal
     */
    public void addToTotal(Integer cpuTotal) {
        this.cpuTotal.addToTotal(cpuTotal);
    }
    
    public void addToFiltered(Integer cpuTotal) {
        this.cpuFiltered.addToTotal(cpuTotal);
    }

    /**
     * Returs the total CPU average for the host.
     * 
     * @return the total average for the host.
     */
    public Integer getTotalCPUAverage() {
        return cpuTotal.getAverageAsInteger();
    }
    
    /**
     * Returns the average for time filtered CPU.
     * 
     * @return the average for the time filtered readings.
     */
    public Integer getFilteredAverage() {
        return cpuFiltered.getAverageAsInteger();
    }

    /**
     * @return the hostId
     */
    public Long getHostId() {
        return hostId;
    }

    /**
     * @param hostId
     *            the hostId to set
     */
    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    /**
     * @return the hostname
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * @param hostname
     *            the hostname to set
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * @return the cpuCount
     */
    public Integer getCpuCount() {
        return cpuCount;
    }

    /**
     * @param cpuCount
     *            the cpuCount to set
     */
    public void setCpuCount(Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    /**
     * @return the cpuMhz
     */
    public Integer getCpuMhz() {
        // A zero or unset CPU count returns 0 instead of dividing.
        if (cpuCount == null || new Integer(0).equals(cpuCount)) {
            return 0;
        }
        if (cpuMhz == null) {
            return 0;
        }
        // Per-CPU speed, e.g. 3000 over 2 CPUs gives 1500.
        return cpuMhz / cpuCount;
    }

    /**
     * @param cpuMhz
     *            the cpuMhz to set
     */
    public void setCpuMhz(Integer cpuMhz) {
        this.cpuMhz = cpuMhz;
    }

    public Double getDailySysAverage() {
        return dailySys.getAverageAsDouble();
    }
    
    public void addToSys(Integer cpuSys) {
        dailySys.addToTotal(cpuSys);
    }

    /**
     * @return the dailyUsr
     */
    public Double getDailyUsrAverage() {
        return dailyUsr.getAverageAsDouble();
    }
    
    public void addToUsr(Integer cpuUsr) {
        dailyUsr.addToTotal(cpuUsr);
    }

    /**
     * @return returns the average wio
     */
    public Double getDailyWioAverage() {
        return dailyWio.getAverageAsDouble();
    }

    public Long getWioMin() {
        return dailyWio.getMinValue();
    }
    
    public Long getWioMax() {
        return dailyWio.getMaxValue();
    }
    
    public void addToWio(Integer cpuWio) {
        dailyWio.addToTotal(cpuWio);
    }

    public void addToMemory(Double freeMemory) {
        this.freeMemory.addToTotal(freeMemory);
    }

    public Double getFreeMemoryAverage() {
        return this.freeMemory.getAverageAsDouble();
    }
}
