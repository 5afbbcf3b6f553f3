/*
 * Builds filesystem rules from a key-value map by key name, not by fixed slots. Each key
 * containing fs-exclude becomes an exclude glob, and each key starting with fs-include becomes a
 * special case. Every threshold it makes is a percent-used rule of 0, both globally and per
 * include, so only the mount patterns come from the input. List order follows the map's key
 * iteration.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.List;

public class PerfERDCFscapParser implements FscapParser {

	private final Parameters parameters;

	public PerfERDCFscapParser(Parameters parameters) {
		this.parameters = parameters;
	}

	@Override
	public List<GlobPattern> getExcludes() {
		List<GlobPattern> excludedRules = new ArrayList<GlobPattern>();
		for (String keyObj : parameters.keySet()) {
			// contains, unlike the startsWith check for includes, also accepts keys with text
			// before fs-exclude.
			if (keyObj.contains("fs-exclude")) {
				String pattern = parameters.get(keyObj);
				GlobPattern excludePattern = new GlobPattern(pattern);
				excludedRules.add(excludePattern);
			}
		}
		return excludedRules;
	}

	@Override
	public FscapRulePair getGlobalRulePair() {
		FscapRule warnRule = new FscapPercentUsedRule(0L);
		FscapRule critRule = new FscapPercentUsedRule(0L);
		return new FscapRulePair(warnRule, critRule);
	}

	@Override
	public List<SpecialCase> getSpecialCase() {
		List<SpecialCase> specialRules = new ArrayList<SpecialCase>();
		for (String keyObj : parameters.keySet()) {
			if (keyObj.startsWith("fs-include")) {
				String mount = parameters.get(keyObj);
				FscapRule warnRule = new FscapPercentUsedRule(0L);
				FscapRule critRule = new FscapPercentUsedRule(0L);
				FscapRulePair rulePair = new FscapRulePair(warnRule, critRule);
				specialRules.add(new SpecialCase(new GlobPattern(mount), rulePair));
			}

		}
		return specialRules;
	}

}
