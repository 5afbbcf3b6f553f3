package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import java.text.DecimalFormat;

public class FscapUnitUsedRule extends FscapRule {

	private final MemoryUnit userInputUnit;

	public FscapUnitUsedRule(MemoryUnit unit, long threshold) {
		this.userInputUnit = unit;
		// Stored in Kb to compare with fs.used; thresholds above Long.MAX_VALUE / 1024 overflow.
		this.threshold = threshold * unit.getKbValue();
	}

	@Override
	public boolean isThresholdViolated(FSData fs) {
		return fs.used > threshold;
	}

	@Override
	protected String getOffendersMessage() {
		DecimalFormat outputFormat = new DecimalFormat("0.00");
		// The shown value uses the largest fitting unit, so its unit may differ from the
		// threshold's.
		MemoryUnit appropriateUnit = getAppropriateUnit(offendingSystem.used);
		double used = getCapacityUsedIn(appropriateUnit);
		return offendingSystem.mount + " " + outputFormat.format(used) + " "
				+ appropriateUnit.getName() + " used is greater than "
				+ getThresholdIn(userInputUnit) + " " + userInputUnit.getName();
	}

	/**
	 * Finds how much capacity is used in the given unit.
	 * 
	 * @param appropriateUnit
	 *            the given unit
	 * @return the capacity in the given unit
	 */
	private double getCapacityUsedIn(MemoryUnit appropriateUnit) {
		// The cast to double keeps the fraction, for example 1536 Kb gives 1.50 MB.
		return ((double) offendingSystem.used) / appropriateUnit.getKbValue();
	}

}
