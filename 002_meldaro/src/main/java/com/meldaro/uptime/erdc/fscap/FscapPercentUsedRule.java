/*
 * Flags a file system whose pct_used is strictly above the threshold percent; with a threshold of
 * 25, usage of exactly 25 is not reported.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

public class FscapPercentUsedRule extends FscapRule {

	public FscapPercentUsedRule(Long threshold) {
		this.threshold = threshold;
	}

	@Override
	protected String getOffendersMessage() {
		return offendingSystem.mount + " " + offendingSystem.pct_used
				+ "% used is greater than " + threshold + "%";
	}

	@Override
	public boolean isThresholdViolated(FSData fs) {
		return fs.pct_used > threshold;
	}
}
