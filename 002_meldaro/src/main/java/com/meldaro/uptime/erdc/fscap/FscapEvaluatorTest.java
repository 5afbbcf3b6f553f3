/*
 * JUnit tests that drive FscapEvaluator end to end through MonitorFscapParser, checking both the
 * returned state and the message text. setUp fills a shared parameter map and a ten-entry data
 * set. Each test may edit either one before calling evaluate(), which builds a fresh parser from
 * the parameters as they stand at that moment.
 */
package com.meldaro.uptime.erdc.fscap;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.performance.FSData;

import junit.framework.TestCase;

public class FscapEvaluatorTest extends TestCase {
	private Parameters dbInput;
	private FscapParser parser;
	private FSData[] dataSet;

	protected void setUp() throws Exception {
		super.setUp();
		setDbParameters();
		dataSet = new FSData[10];
		for (int i = 0; i < dataSet.length; i++) {
			// Entry i has avail 10-i and used i, so pct_used runs 0, 10, ... 90, all on mount "/".
			dataSet[i] = getNewFsData("/", 10 - i, i);
		}
	}

	/**
	 * Every entry is mounted at "/", which the default parameters list under exclude1, and the
	 * test expects OK with the all-clear message.
	 */
	public void testSystemsExcludeOK() {
		FscapEvaluator evaluator = evaluate();
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.OK, state);
		String expectedMessage = "All file systems are within acceptable levels";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	public void testSystemsEmptyWarn() {
		FscapEvaluator evaluator = evaluate(new FSData[0]);
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.WARN, state);
		String expectedMessage = "No file systems to process";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	/**
	 * Null input takes the same path as an empty array: WARN and the no-file-systems message.
	 */
	public void testSystemsNullWarn() {
		FscapEvaluator evaluator = evaluate(null);
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.WARN, state);
		String expectedMessage = "No file systems to process";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	public void testSystemOK() {
		// Clears the exclude entry and sets both default thresholds to 100; the test pins OK as
		// the result.
		dbInput.put("exclude1", null);
		dbInput.put("warn", "100");
		dbInput.put("crit", "100");

		FscapEvaluator evaluator = evaluate();
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.OK, state);
		String expectedMessage = "All file systems are within acceptable levels";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	public void testSystemsCrit() {
		// "/hi" is the special-case mount: 0 free and 30 used give pct_used 100, so 0% free is
		// under the 5% crit level.
		dataSet[0] = getNewFsData("/hi", 0L, 30L);
		FscapEvaluator evaluator = evaluate();
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.CRIT, state);
		String expectedMessage = "/hi free space: 0% is less than 5%";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	public void testSystemsWarn() {
		// 3 free and 30 used give size 33 and pct_used 3000/33 = 90, so 10% free is under the 15%
		// warn level but not under the 5% crit level.
		dataSet[0] = getNewFsData("/hi", 3L, 30L);
		FscapEvaluator evaluator = evaluate();
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.WARN, state);
		String expectedMessage = "/hi free space: 10% is less than 15%";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	public void testMultipleSystemWarn() {
		dbInput.put("global_warn_rule", "Percent Free");
		dbInput.put("global_crit_rule", "Percent Free");
		// Entry i is 100-10i percent free, so i=6..9 (40, 30, 20, 10) fall below 43 and none falls
		// below 0; WARN lists those four in data order.
		dbInput.put("warn", "43");
		dbInput.put("crit", "0");
		dbInput.put("exclude1", "");
		FscapEvaluator evaluator = evaluate();
		ErdcTransientState state = evaluator.evaluate();
		assertEquals(ErdcTransientState.WARN, state);
		String expectedMessage = "/ free space: 40% is less than 43%, / free space: 30% is less than 43%, / free space: 20% is less than 43%, / free space: 10% is less than 43%";
		assertEquals(expectedMessage, evaluator.getMessage());
	}

	private FscapEvaluator evaluate(FSData[] fsData) {
		// The parser is rebuilt here from dbInput, so any parameter edits must happen before this
		// call.
		parser = new MonitorFscapParser(new CommonMonitorParameters(dbInput));
		FscapEvaluator evaluator = new FscapEvaluator(parser, fsData);
		return evaluator;
	}

	private FscapEvaluator evaluate() {
		return evaluate(dataSet);
	}

	private FSData getNewFsData(String mount, long avail, long used) {
		FSData newData = new FSData();
		newData.mount = mount;
		newData.avail = avail;
		newData.used = used;
		newData.size = avail + used;
		// Whole-number percent by integer division, e.g. 30 used of 33 gives 90; size must be
		// nonzero.
		newData.pct_used = (100 * used / newData.size);
		return newData;
	}

	/**
	 * Defaults are a global warn rule of GB Free 23 and a global crit rule of MB Free 13, "/" in
	 * exclude1, and a special case for "/hi" using Percent Free with warn 15 and crit 5.
	 */
	private void setDbParameters() {
		dbInput = new Parameters();
		dbInput.put("warn", "23");
		dbInput.put("crit", "13");
		dbInput.put("global_warn_rule", "GB Free");
		dbInput.put("global_crit_rule", "MB Free");
		dbInput.put("exclude1", "/");
		dbInput.put("warn_rule_1", "Percent Free");
		dbInput.put("crit_rule_1", "Percent Free");
		dbInput.put("fs1", "/hi");
		dbInput.put("warn1", "15");
		dbInput.put("crit1", "5");
	}

}
