/*
 * Gathers the five report form test classes into one JUnit 3 suite, so a runner calling suite()
 * runs them all together.
 */
package com.meldaro.uptime.base.reportform;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite(
				"Test for com.meldaro.uptime.base.reportform");
		suite.addTestSuite(ReportFormValidatorEmailTest.class);
		suite.addTestSuite(ReportFormValidatorDateTest.class);
		suite.addTestSuite(ReportFormErrorsTest.class);
		suite.addTestSuite(ReportFormValidatorTest.class);
		suite.addTestSuite(ReportActionServletTest.class);
		return suite;
	}
}
