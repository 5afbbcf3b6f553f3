/*
 * Result holder for CpuOverallAverager. It has the summed total, used and filtered-used processing
 * power units and the overall and filtered CPU averages across hosts.
 */
package com.meldaro.uptime.base.display.report.cpuent;

public class OverallAverage {

	private Integer totalPunits = 0;
	private Integer usedPunits = 0;
	private Integer filteredUsedPunits = 0;
	/**
	 * The averages start at 0, but CpuOverallAverager always overwrites them. Its test expects
	 * null when there were no accumulators.
	 */
	private Integer overallCpuAverage = 0;
	private Integer filteredOverallCpuAverage = 0;
	
	public Integer getTotalPunits() {
		return totalPunits;
	}
	public void setTotalPunits(Integer totalPunits) {
		this.totalPunits = totalPunits;
	}
	public Integer getUsedPunits() {
		return usedPunits;
	}
	public void setUsedPunits(Integer usedPunits) {
		this.usedPunits = usedPunits;
	}
	public Integer getOverallCpuAverage() {
		return overallCpuAverage;
	}
	public void setOverallCpuAverage(Integer overallCpuAverage) {
		this.overallCpuAverage = overallCpuAverage;
	}

        public Integer getFilteredOverallCpuAverage() {
                return filteredOverallCpuAverage;
        }

        public void setFilteredOverallCpuAverage(Integer filteredOverallCpuAverage) {
                this.filteredOverallCpuAverage = filteredOverallCpuAverage;
        }
        public Integer getFilteredUsedPunits()
        {
            return filteredUsedPunits;
        }
        public void setFilteredUsedPunits(Integer filteredusedPunits)
        {
            this.filteredUsedPunits = filteredusedPunits;
        }
}
