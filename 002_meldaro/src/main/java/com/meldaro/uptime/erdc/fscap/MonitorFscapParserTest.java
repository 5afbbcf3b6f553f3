/*
 * Checks that MonitorFscapParser turns the flat parameter map into global rules, exclude globs and
 * per-slot special cases. Before each test, setUp fills a fresh map with a GB/MB global pair,
 * three excludes and one complete special-case slot. Single tests overwrite or remove keys and
 * then call getParser, which wraps the current map, so their changes take effect.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;

import java.util.List;

import junit.framework.TestCase;

public class MonitorFscapParserTest extends TestCase {

	Parameters userInput;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		userInput = new Parameters();
		userInput.put("warn", "23");
		userInput.put("crit", "13");
		userInput.put("global_warn_rule", "GB Free");
		userInput.put("global_crit_rule", "MB Free");

		userInput.put("exclude1", "/");
		userInput.put("exclude2", "/2");
		userInput.put("exclude3", "/3");

		userInput.put("warn_rule_1", "Percent Free");
		userInput.put("crit_rule_1", "Percent Free");
		userInput.put("fs1", "/hi");
		userInput.put("warn1", "15");
		userInput.put("crit1", "5");
	}

	/**
	 * Unit rules store their threshold in KB. Warn 23 with "GB Free" is expected as 23 times the
	 * GB kb value, and crit 13 with "MB Free" as 13 times the MB one.
	 */
	public void testParseGlobalRules() {
		MonitorFscapParser parser = getParser();
		FscapRulePair rules = parser.getGlobalRulePair();
		FscapRule globalWarnRule = rules.getWarnRule();
		Long expectedWarnThreshold = 23L * MemoryUnit.GB.getKbValue();
		assertEquals(expectedWarnThreshold, globalWarnRule.threshold);

		FscapRule globalCritRule = rules.getCritRule();
		Long expectedCritThreshold = 13L * MemoryUnit.MB.getKbValue();
		assertEquals(expectedCritThreshold, globalCritRule.threshold);
	}

	/**
	 * Switching the crit rule to Percent leaves the threshold unscaled, so 13 stays 13.
	 */
	public void testParseGlobalRulesPercent() {
		userInput.put("global_crit_rule", "Percent Free");
		MonitorFscapParser parser = getParser();
		FscapRulePair rules = parser.getGlobalRulePair();
		FscapRule globalCritRule = rules.getCritRule();
		Long expectedCritThreshold = 13L;
		assertEquals(expectedCritThreshold, globalCritRule.threshold);
	}

	public void testParseExcludes() {

		MonitorFscapParser parser = getParser();
		List<GlobPattern> exclusion = parser.getExcludes();

		assertTrue(exclusionContains(exclusion, "/"));
		assertTrue(exclusionContains(exclusion, "/2"));
		assertTrue(exclusionContains(exclusion, "/3"));

	}

	/**
	 * True if any pattern in the list matches the given path.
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
	 * Slot 1 is complete, so it sits at index 0. It uses Percent rules, so getWarn and getCrit are
	 * expected to return the raw 15 and 5.
	 */
	public void testSpecialRulesThreshold() {
		MonitorFscapParser parser = getParser();
		List<SpecialCase> specialCases = parser.getSpecialCase();
		Long expectedCritThreshold = 5L;

		Long critThreshold = specialCases.get(0).getCrit();
		assertEquals(expectedCritThreshold, critThreshold);

		Long expectedWarnThreshold = 15L;
		Long warnThreshold = specialCases.get(0).getWarn();
		assertEquals(expectedWarnThreshold, warnThreshold);
	}

	/**
	 * Dropping warn1 makes slot 1 incomplete, so index 0 holds null instead of the list getting
	 * shorter.
	 */
	public void testSpecialRuleWithoutThresholdIsSkipped() {
		userInput.put("warn_rule_1", "GB Used");
		userInput.remove("warn1");
		assertNull(getParser().getSpecialCase().get(0));
	}

	private MonitorFscapParser getParser() {
		return new MonitorFscapParser(new CommonMonitorParameters(userInput));
	}

	/**
	 * Without a wildcard, "/hi" must not match the longer mount "/hiasdfads".
	 */
	public void testSpecialRulesMount() {
		MonitorFscapParser parser = getParser();
		List<SpecialCase> specialCases = parser.getSpecialCase();
		FSData monitordata = new FSData();
		monitordata.mount = "/hiasdfads";
		SpecialCase firstCase = specialCases.get(0);
		assertFalse(firstCase.match(monitordata));
	}

	/**
	 * With a trailing * on the same slot, the longer mount matches.
	 */
	public void testSpecialRules() {
		userInput.put("fs1", "/hi*");
		MonitorFscapParser parser = getParser();
		List<SpecialCase> specialCases = parser.getSpecialCase();
		SpecialCase firstCase = specialCases.get(0);
		FSData monitorData = new FSData();
		monitorData.mount = "/hiasdfads";
		assertTrue(firstCase.match(monitorData));
	}

}
