/*
 * Chooses, for each file system, the rule pair to evaluate it with, and returns the pairs in input
 * order. A matching special case wins and bypasses the exclude patterns. Otherwise an excluded
 * mount is dropped, and each remaining one gets the parser's global pair.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FscapFilter {

	private final FscapParser parser;

	public FscapFilter(FscapParser parser) {
		this.parser = parser;
	}

	public Map<FscapRulePair, FSData> getDataToEvaluate(FSData[] data) {
		List<SpecialCase> specialCases = parser.getSpecialCase();
		List<GlobPattern> excludePattern = parser.getExcludes();

		Map<FscapRulePair, FSData> result = new LinkedHashMap<FscapRulePair, FSData>();
		for (FSData fs : data) {
			FscapRulePair globalRulePair = parser.getGlobalRulePair();
			FscapRulePair specialRulePair = getMatchingSpecialRules(
					specialCases, fs);
			if (specialRulePair == null) {
				if (!isExcluded(excludePattern, fs)) {
					result.put(globalRulePair, fs);
				}
			} else {
				result.put(specialRulePair, fs);
			}
		}
		return result;
	}

	private boolean isExcluded(List<GlobPattern> excludePatterns, FSData fs) {
		for (GlobPattern pattern : excludePatterns) {
			if (pattern.matches(fs.mount)) {
				return true;
			}
		}
		return false;
	}

	private FscapRulePair getMatchingSpecialRules(List<SpecialCase> cases,
			FSData fs) {
		// The first matching special case wins; null entries in the list are skipped.
		for (SpecialCase specialCase : cases) {
			if (specialCase != null) {
				if (specialCase.match(fs)) {
					return specialCase.getRulePair();
				}
			}
		}
		return null;
	}

}
