/*
 * Functional tests that run the MySQL status and InnoDB status queries through
 * DatabaseInfoCollector and check the returned text for known markers.
 */
package com.meldaro.uptime.base.command.problemreport.functionaltest;

import com.meldaro.uptime.base.command.problemreport.DatabaseInfoCollector;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.NotInTestSuite;
import com.meldaro.uptime.test.OnProductionDatabase;

import java.io.File;

@NotInTestSuite(reason = "Temporarily disabled due to mysql command failing to run on Bamboo.")
@OnProductionDatabase
public class ProblemReportingDbInfoTest extends RegressionTestBase {

	private DatabaseInfoCollector command;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// An empty path serves as the temp directory; these tests call only the string-returning
		// run methods.
		File fakeFile = new File("");
		this.command = new DatabaseInfoCollector(fakeFile);
	}

	public void testMysqlStatus() throws Exception {
		String x = this.command.runMysqlStatus();
		assertNotNull(x);
		assertFalse(x.isEmpty());
		// Uppercasing makes the marker checks case-insensitive, so "Uptime" and "UPTIME" both
		// pass.
		String upper = x.toUpperCase();
		assertTrue(upper.contains("CURRENT DATABASE"));
		assertTrue(upper.contains("UPTIME"));
	}

	public void testMysqlInnodb() throws Exception {
		String x = this.command.runInnodbStatus();
		assertNotNull(x);
		assertFalse(x.isEmpty());
		String upper = x.toUpperCase();
		assertTrue(upper.contains("INNODB MONITOR OUTPUT"));
	}

}
