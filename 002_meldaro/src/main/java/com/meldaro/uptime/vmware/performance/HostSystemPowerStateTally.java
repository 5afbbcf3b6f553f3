/*
 * Counts host power states, one counter per state. add bumps a single counter, and addTally merges
 * another tally field by field. As a sample child, it can be stamped with a sample id and stored
 * against that sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;

/**
 * Tallies power states for Host Systems.
 */
public class HostSystemPowerStateTally implements VmwarePerformanceSampleChild {

	private Long sampleId;
	private int poweredOnCount = 0;
	private int poweredOffCount = 0;
	private int maintenanceCount = 0;
	private int standbyCount = 0;
	private int unknownCount = 0;

	public Long getSampleId() {
		return sampleId;
	}

	@Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Integer getPoweredOnCount() {
		return poweredOnCount;
	}

	public void setPoweredOnCount(Integer poweredOnCount) {
		this.poweredOnCount = poweredOnCount;
	}

	public Integer getPoweredOffCount() {
		return poweredOffCount;
	}

	public void setPoweredOffCount(Integer poweredOffCount) {
		this.poweredOffCount = poweredOffCount;
	}

	public Integer getMaintenanceCount() {
		return maintenanceCount;
	}

	public void setMaintenanceCount(Integer maintenanceCount) {
		this.maintenanceCount = maintenanceCount;
	}

	public Integer getStandbyCount() {
		return standbyCount;
	}

	public void setStandbyCount(Integer standbyCount) {
		this.standbyCount = standbyCount;
	}

	/**
	 * The setters take Integer but store into int fields, so passing null throws a
	 * NullPointerException on unboxing.
	 */
	public void setUnknownCount(Integer unknownCount) {
		this.unknownCount = unknownCount;
	}

	public Integer getUnknownCount() {
		return unknownCount;
	}

	/**
	 * Each listed state increments exactly one counter. There is no default branch, so any other
	 * constant is ignored, and a null state throws a NullPointerException from the switch.
	 */
	public void add(HostSystemPowerState powerState) {
		switch (powerState) {
		case On:
			poweredOnCount++;
			break;
		case Off:
			poweredOffCount++;
			break;
		case InMaintenance:
			maintenanceCount++;
			break;
		case StandBy:
			standbyCount++;
			break;
		case Unknown:
			unknownCount++;
			break;
		}		
	}

	/**
	 * A null tally is ignored. Otherwise the counts are summed per state; for example, 2 on plus 3
	 * on gives 5 on.
	 */
	public void addTally(HostSystemPowerStateTally otherTally) {
		if (otherTally == null)
			return;
		
		maintenanceCount += otherTally.maintenanceCount;
		poweredOffCount += otherTally.poweredOffCount;
		poweredOnCount += otherTally.poweredOnCount;
		standbyCount += otherTally.standbyCount;
		unknownCount += otherTally.unknownCount;
	}
}
