package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

public abstract class FscapRule {

	/**
	 * Unit rules store this in Kb; percent rules store it as a percentage.
	 */
	protected Long threshold;
	protected FSData offendingSystem;

	/**
	 * Overwrites any earlier offender; getOffendersMessage reads this field, so it must be set
	 * first.
	 */
	public void addOffendingFs(FSData fs) {
		offendingSystem = fs;
	}

	public abstract boolean isThresholdViolated(FSData fs);

	protected abstract String getOffendersMessage();

	/**
	 * Finds the most appropriate unit for the given Kb measurement. Automatically
	 * chooses the largest unit (MB, GB, TB) such that the converted value > 1.
	 * 
	 * @param capacityInKb
	 *            The capacity that needs to be represented appropriately
	 * @return the most appropriate unit
	 */
	protected MemoryUnit getAppropriateUnit(long capacityInKb) {
		return MemoryUnit.getAppropriateUnit(capacityInKb);
	}

	/**
	 * Get the threshold converted into a different unit.
	 * 
	 * @param unit
	 *            the user input unit
	 * @return converted threshold in the desired unit
	 */
	protected long getThresholdIn(MemoryUnit unit) {
		// Integer division, so the converted threshold is rounded down; 25 MB stored as 25600 Kb
		// gives 25.
		return threshold / unit.getKbValue();
	}

}
