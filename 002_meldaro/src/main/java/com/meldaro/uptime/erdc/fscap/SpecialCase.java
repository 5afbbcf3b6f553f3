/*
 * Pairs a mount glob with warn and crit thresholds and reports whether a filesystem's mount
 * matches that glob.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

public class SpecialCase {

	private final GlobPattern pattern;
	private final Long warn;
	private final Long crit;
	/**
	 * Set only by the rule-pair constructor; null when built from plain thresholds.
	 */
	private FscapRulePair rulePair;

	public SpecialCase(GlobPattern pattern, Long warn, Long crit) {
		this.pattern = pattern;
		this.warn = warn;
		this.crit = crit;
	}

	/**
	 * Copies both thresholds out of the pair, so the pair and both of its rules must be non-null.
	 */
	public SpecialCase(GlobPattern pattern, FscapRulePair rulePair) {
		this(pattern, rulePair.getWarnRule().threshold, rulePair.getCritRule().threshold);
		this.rulePair = rulePair;
	}

	public FscapRulePair getRulePair() {
		return rulePair;
	}

	public boolean match(FSData fs) {
		return pattern.matches(fs.mount);
	}

	public Long getCrit() {
		return crit;
	}

	public Long getWarn() {
		return warn;
	}

}
