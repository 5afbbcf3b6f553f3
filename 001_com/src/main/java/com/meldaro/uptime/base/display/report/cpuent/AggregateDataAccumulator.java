/*
 * Holds one host's figures for a report: identity and CPU size fields set directly, plus separate
 * running totals for total CPU, filtered CPU, sys, usr, wio and free memory that callers feed one
 * sample at a time. Integer averages of the two CPU totals are scaled by the punits figure into
 * punits used, while the daily and memory totals are read back as Double averages.
 */
package com.meldaro.uptime.base.display.report.cpuent;

public class AggregateDataAccumulator {

	private String hostname;
	private Integer cpuCount;
	/**
	 * Starts at 0 rather than null, so getPunits and the punits-used products have a number before
	 * setCpuMhz is called; setCpuMhz(null) can still clear it.
	 */
	private Integer cpuMhz = 0;

	private RunningTotal cpuTotal = new RunningTotal();
	private RunningTotal cpuFiltered = new RunningTotal();
	private Long hostId;
	
	private RunningTotal dailySys = new RunningTotal();
    private RunningTotal dailyUsr = new RunningTotal();
    private RunningTotal dailyWio = new RunningTotal();

    private RunningTotal freeMemory = new RunningTotal();
    
    // Partial CPU monitoring

    /**
     * @return Total punits for this host
     */
    public Integer getPunits() {
        // Returns the stored figure as it is, without the per-CPU division that getCpuMhz applies.
        return cpuMhz;
    }
    
    /**
     * @return punits used from the filtered CPU average
     */
    public Integer getFilteredPunitsUsed() {
        return calculatePunitsAverage(getPunits(), getFilteredAverage());
    }
    
    /**
     * @return punits used from the average total CPU
     */
    public Integer getTotalPunitsUsed() {
        return calculatePunitsAverage(getPunits(), getTotalCPUAverage());
    }

    /**
     * Returns null when the running total has no average, otherwise a whole-number share of
     * punits; e.g. punits 50 and average 5 give 50 * 5 / 100 = 2, because integer division drops
     * the .5.
     */
    private Integer calculatePunitsAverage(Integer punits, Integer average) {
        if (average == null) {
            return null;
        }
        return ((punits * average) / 100);
    }

    public RunningTotal getCpuFiltered() {
        return cpuFiltered;
    }

    public RunningTotal getCpuTotal() {
        return cpuTotal;
    }

	public void addToTotal(Integer cpuUsed) {
		cpuTotal.addToTotal(cpuUsed);
	}
	
	public void addToFiltered(Integer cpuUsed) {
		cpuFiltered.addToTotal(cpuUsed);
	}

	public Integer getTotalCPUAverage() {
		return cpuTotal.getAverageAsInteger();
	}

	public Integer getFilteredAverage() {
		return cpuFiltered.getAverageAsInteger();
	}
	
	public Long getHostId() {
		return hostId;
	}
	
	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public Integer getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(Integer cpuCount) {
		this.cpuCount = cpuCount;
	}

	// Divide cpuMhz by cpuCount
	public Integer getCpuMhz() {
		// The cpuCount check runs first, so an unset (null) cpuCount returns 0 before the cpuMhz
		// null check; a zero count returns 0 instead of dividing by zero.
		if(cpuCount == null || cpuCount.equals(0)) {
			return 0;
		}
		if (cpuMhz == null) {
		    return 0;
		}
		// Integer division truncates: 50 MHz over 2 CPUs gives 25, and 7 over 2 gives 3.
		return cpuMhz / cpuCount;
	}

	public void setCpuMhz(Integer cpuMhz) {
		this.cpuMhz = cpuMhz;
	}

    public Double getDailySysAverage() {
        return dailySys.getAverageAsDouble();
    }

    public void addToSys(Integer cpuSys) {
        this.dailySys.addToTotal(cpuSys);
    }

    public Double getDailyUsrAverage() {
        return dailyUsr.getAverageAsDouble();
    }

    public void addToUsr(Integer cpuUsr) {
        this.dailyUsr.addToTotal(cpuUsr);
    }

    public Double getDailyWioAverage() {
        return dailyWio.getAverageAsDouble();
    }
    
    /**
     * Min and max come from the wio running total only; the other totals expose just their
     * averages here.
     */
    public Long getWioMin() {
        return dailyWio.getMinValue();
    }
    
    public Long getWioMax() {
        return dailyWio.getMaxValue();
    }

    public void addToWio(Integer cpuWio) {
        this.dailyWio.addToTotal(cpuWio);
    }
    
    public void addToMemory(Double freeMem) {
        this.freeMemory.addToTotal(freeMem);
    }
    
    public Double getFreeMemoryAverage() {
        return freeMemory.getAverageAsDouble();
    }
    
}
