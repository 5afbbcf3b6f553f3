/*
 * Flags a file system whose free percentage is below the threshold, which is given in percent.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

public class FscapPercentFreeRule extends FscapRule {

	public FscapPercentFreeRule(Long threshold) {
		// Parameters are in percent (i.e., threshold is a percentage!)
		this.threshold = threshold;
	}

	@Override
	protected String getOffendersMessage() {
		// Free percent is derived from pct_used, e.g. 90% used prints as 10% free.
		long percentFree = 100L - offendingSystem.pct_used;
		return offendingSystem.mount + " free space: " + percentFree
				+ "% is less than " + threshold + "%";
	}

	@Override
	public boolean isThresholdViolated(FSData fs) {
		return fs.getPercentFree() < threshold;
	}

}
