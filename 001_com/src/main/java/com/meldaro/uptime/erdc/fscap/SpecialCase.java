/*
 * Pairs a mount-point glob with its own warning and critical thresholds. match tests a file
 * system's mount against the glob, and the getters expose the thresholds to the evaluator.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

public class SpecialCase {

	private final GlobPattern pattern;
	private final int warn;
	private final int crit;

	public SpecialCase(GlobPattern pattern, int warn, int crit) {
		this.pattern = pattern;
		this.warn = warn;
		this.crit = crit;
	}

	public boolean match(FSData fs) {
		return pattern.matches(fs.mount);
	}

	public int getCrit() {
		return crit;
	}

	public int getWarn() {
		return warn;
	}

}
