/*
 * Flags a file system whose free space in KB is below a threshold given in a chosen unit. The
 * alert words the free amount in whichever unit suits its size.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import java.text.DecimalFormat;

public class FscapUnitFreeRule extends FscapRule {

	private final MemoryUnit userInputUnit;

	public FscapUnitFreeRule(MemoryUnit unit, Long threshold) {
		// The threshold is stored in KB, e.g. 25 MB becomes 25600, and the input unit is kept so
		// the message can print it back.
		this.threshold = threshold * unit.getKbValue();
		userInputUnit = unit;
	}

	@Override
	public boolean isThresholdViolated(FSData fs) {
		return fs.avail < threshold;
	}

	@Override
	protected String getOffendersMessage() {
		MemoryUnit appropriateUnit = getAppropriateUnit(offendingSystem.avail);
		double available = getCapacityAvailableIn(appropriateUnit);
		DecimalFormat outputFormat = new DecimalFormat("0.00");
		return offendingSystem.mount + " free space "
				+ outputFormat.format(available) + " "
				+ appropriateUnit.getName() + " is less than "
				+ getThresholdIn(userInputUnit) + " " + userInputUnit.getName();
	}

	/**
	 * Finds how much capacity is available in the given unit.
	 * 
	 * @param appropriateUnit
	 *            the given unit
	 * @return the capacity in the given unit
	 */
	private double getCapacityAvailableIn(MemoryUnit appropriateUnit) {
		// Double division keeps the fraction for the two-decimal output.
		return ((double) offendingSystem.avail) / appropriateUnit.getKbValue();
	}

}
