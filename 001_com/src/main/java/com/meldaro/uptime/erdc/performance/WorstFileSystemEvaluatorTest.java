/*
 * JUnit 3 tests for WorstFileSystemEvaluator. setUp builds two file systems at 1 and 2 percent
 * used and registers one excluded mount. Each test then runs evaluate and checks which entry
 * getWorstFileSystem returns.
 */
package com.meldaro.uptime.erdc.performance;

import junit.framework.TestCase;

public class WorstFileSystemEvaluatorTest extends TestCase {

	private WorstFileSystemEvaluator evaluator;
	
	private FSData fs1;
	private FSData fs2;
	
	private FSData[] fileSystems;

	private String excludedMount = "bleh";

	@Override
	protected void setUp() throws Exception {
		evaluator = new WorstFileSystemEvaluator();
		
		fs1 = new FSData();
		fs2 = new FSData();
		
		fs1.pct_used = 1;
		fs2.pct_used = 2;
		
		fileSystems = new FSData[] {fs1, fs2};
		
		evaluator.addExclusion(excludedMount);
	}

	/**
	 * Both entries are set to equal usage, so the test expects the first one, matching the
	 * evaluator's strict comparison.
	 */
	public void testEvaluateDefaultsToFirst() {
		fs1.pct_used = 1;
		fs2.pct_used = 1;
		
		evaluator.evaluate(fileSystems);
		
		assertEquals(fs1, evaluator.getWorstFileSystem());
	}

	public void testEvaluateSimpleCase() {
		evaluator.evaluate(fileSystems);
		
		assertEquals(fs2, evaluator.getWorstFileSystem());
	}

	public void testEvaluateWithExclusion() {
		fs2.mount = excludedMount;
		
		evaluator.evaluate(fileSystems);
		
		assertEquals(fs1, evaluator.getWorstFileSystem());
	}

	public void testEvaluateWithSpecialCaseOverridingExclusion() {
		fs2.mount = excludedMount;
		
		// A special case for the excluded mount brings fs2 back into evaluation, and at 2 percent
		// it beats fs1.
		evaluator.addSpecialCase(excludedMount, 0, 0);
		
		evaluator.evaluate(fileSystems);
		
		assertEquals(fs2, evaluator.getWorstFileSystem());
	}

	/**
	 * With no input, the getter falls back to a new FSData, and the assertion expects its pct_used
	 * to be 0.
	 */
	public void testEvaluateEmptySet() {
		evaluator.evaluate(new FSData[] {});
		
		assertEquals(0L, evaluator.getWorstFileSystem().pct_used);
	}
	
}
