/*
 * Holds one warn rule and one crit rule; the constructor takes warn first, then crit.
 */
package com.meldaro.uptime.erdc.fscap;

public class FscapRulePair {

	private final FscapRule critRule;
	private final FscapRule warnRule;

	public FscapRulePair(FscapRule warn, FscapRule crit) {
		this.critRule = crit;
		this.warnRule = warn;
	}

	public FscapRule getCritRule() {
		return critRule;
	}

	public FscapRule getWarnRule() {
		return warnRule;
	}

}
