/*
 * Tests ReportRunner.generateOutput on an unpublished report without running a real display. setUp
 * builds a report with explicit range options and an empty user. It pairs that report with an
 * Output over an empty DataContainer and a runner whose executeReport returns that Output. It also
 * installs a default StartupConfig, because generateOutput reads the published-report root from
 * the shared configuration.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.display.reportlibrary.PublishedReportLibrary;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.configuration.StartupConfig;

import java.util.Properties;

import junit.framework.TestCase;

public class ReportRunnerTest extends TestCase {
	private ReportRunner runner;
	private StoredReport report;
	private Output output;

	@Override
	protected void setUp() throws Exception {
		report = new StoredReport();
		Properties options = new Properties();
		options.setProperty("range_type", "explicit");
		options.setProperty("txtToDate", "2001-01-01");
		options.setProperty("txtToTime", "12:00:00");
		options.setProperty("genopt", "htmlscreen");
		report.setReportOptions(options);

		User user = new User();
		report.setUptimeUser(user);
		
		output = new Output(new DataContainer() {
		});
		runner = new ReportRunner() {
			@Override
			protected Output executeReport(DisplayParameters displayParameters, StoredReport report) {
				return ReportRunnerTest.this.output;
			}
		};
		Uptime.getConfiguration().setStartupConfig(new StartupConfig());
	}

	public void testGenerateOutput() throws Throwable {
		// Null display parameters are passed straight to the library, and the next assert checks
		// that the library keeps them unchanged.
		PublishedReportLibrary manager = runner.generateOutput(null, output, report);
		assertNull(manager.getDisplayParameters());
		// The report was never marked published, so the output goes to an in-memory buffer and the
		// message becomes "Complete".
		assertEquals("Complete", report.getStatusMessage());
	}

}
