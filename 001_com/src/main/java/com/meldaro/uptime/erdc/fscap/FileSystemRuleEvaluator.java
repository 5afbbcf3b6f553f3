/*
 * Sorts each file system in a set into a rule by its mount point and leaves the verdict to
 * subclasses. Callers first register glob exclusions and per-pattern special-case thresholds, then
 * call evaluate. Entries claimed by no special case are checked against the exclusions, and any
 * that survive go to the default rule.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;

public abstract class FileSystemRuleEvaluator {

	private Collection<GlobPattern> exclusions = new ArrayList<GlobPattern>();
	private Collection<SpecialCase> specialCases = new ArrayList<SpecialCase>();


	public abstract FSData getWorstFileSystem();

	private SpecialCase getFirstMatchingSpecialCase(FSData fs) {
		SpecialCase matchedCase = null;
		for (SpecialCase specialCase : specialCases) {
			if (specialCase.match(fs)) {
				matchedCase = specialCase;
				break;
			}
		}
		return matchedCase;
	}

	private boolean isExcluded(FSData fs) {
		for (GlobPattern exclusion : exclusions) {
			if (exclusion.matches(fs.mount)) {
				return true;
			}
		}
		return false;
	}

	public void addExclusion(String pattern) {
		exclusions.add(new GlobPattern(pattern));
	}

	public void addSpecialCase(String pattern, int warn, int crit) {
		addSpecialCase(new GlobPattern(pattern), warn, crit);
	}

	private void addSpecialCase(GlobPattern pattern, int warn, int crit) {
		specialCases.add(new SpecialCase(pattern, (long) warn, (long) crit));
	}

	public abstract void applyDefaultCase(FSData fs);
	public abstract void applySpecialCase(FSData fs, SpecialCase matchedCase);

	public void evaluate(FSData[] set) {
		for (FSData fs : set) {
			// Special cases are tried in the order they were added, and a match overrides any
			// exclusion: with exclusion "/u*" and special case "/users", /users still gets its own
			// thresholds.
			SpecialCase matchedCase = getFirstMatchingSpecialCase(fs);
			if (matchedCase != null) {
				applySpecialCase(fs, matchedCase);
			}
			else if (!isExcluded(fs)) {
				applyDefaultCase(fs);
			}
		}
	}
}
