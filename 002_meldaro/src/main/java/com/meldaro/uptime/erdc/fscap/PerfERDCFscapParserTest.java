/*
 * Checks PerfERDCFscapParser against a map with three fs-exclude keys and three fs-include keys.
 * Results are checked by matching, not by index, since the parser's output order follows key
 * iteration. The global pair is expected to hold 0 for both warn and crit.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.performance.FSData;

import java.util.List;

import junit.framework.TestCase;

public class PerfERDCFscapParserTest extends TestCase {

	/**
	 * JUnit 3 makes a new test instance for each test method, so each test starts from an empty
	 * map plus the six entries that setUp adds.
	 */
	Parameters dbInput = new Parameters();

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		dbInput.put("fs-exclude1", "/");
		dbInput.put("fs-exclude2", "/2");
		dbInput.put("fs-exclude3", "/3");
		dbInput.put("fs-include1", "/hi");
		dbInput.put("fs-include2", "/hi2");
		dbInput.put("fs-include3", "/hi3");
	}

	public void testParseExcludes() {
		PerfERDCFscapParser parser = new PerfERDCFscapParser(dbInput);
		List<GlobPattern> exclusion = parser.getExcludes();

		assertTrue(exclusionContains(exclusion, "/"));
		assertTrue(exclusionContains(exclusion, "/2"));
		assertTrue(exclusionContains(exclusion, "/3"));
	}

	public void testParseSpecial() {
		PerfERDCFscapParser parser = new PerfERDCFscapParser(dbInput);
		List<SpecialCase> exclusion = parser.getSpecialCase();

		assertTrue(specialCaseContains(exclusion, "/hi"));
		assertTrue(specialCaseContains(exclusion, "/hi2"));
		assertTrue(specialCaseContains(exclusion, "/hi3"));
	}

	public void testParseGlobal() {
		PerfERDCFscapParser parser = new PerfERDCFscapParser(dbInput);
		FscapRulePair rulePair = parser.getGlobalRulePair();
		FscapRule critRule = rulePair.getCritRule();
		Long expectedValue = 0L;
		assertEquals(expectedValue, critRule.threshold);
		FscapRule warnRule = rulePair.getWarnRule();
		assertEquals(expectedValue, warnRule.threshold);
	}

	/**
	 * True if any exclude glob matches the given path.
	 */
	private boolean exclusionContains(List<GlobPattern> exclusionPattern, String testPattern) {
		for (GlobPattern exclusion : exclusionPattern) {
			if (exclusion.matches(testPattern)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Wraps the path as an FSData mount so the check goes through SpecialCase.match; true if any
	 * case matches.
	 */
	private boolean specialCaseContains(List<SpecialCase> exclusionPattern, String testPattern) {
		for (SpecialCase exclusion : exclusionPattern) {
			FSData testFS = new FSData();
			testFS.mount = testPattern;
			if (exclusion.match(testFS)) {
				return true;
			}
		}
		return false;
	}

}
