/*
 * Tests ReportRunner.generateOutput with the report engine bypassed. setUp builds a stored report
 * with explicit date-range options and an empty user, an Output over an empty data container, and
 * a runner whose executeReport returns that output. It also installs a fresh startup
 * configuration, which tearDown reloads. One test checks the success status, and the other checks
 * that a mail failure reaches the caller.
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
		// Output backed by an empty anonymous data container
		output = new Output(new DataContainer() {});
		// We create a ReportRunner that overrides the executeReport method
		// to return the prepared output
		runner = new ReportRunner() {
			@Override
			protected Output executeReport(DisplayParameters displayParameters, 
					StoredReport report) {
				return output;
			}
		};
		// generateOutput reads the published report root from this shared configuration, and
		// tearDown reloads it so that later tests see the normal settings.
		Uptime.getConfiguration().setStartupConfig(new StartupConfig());
    }

	@Override
	protected void tearDown() {
		// We revert the configuration singleton to default values
		Uptime.reloadStartupConfig();
	}

	public void testGenerateOutput() throws Throwable {
		// The null display parameters go straight into the PublishedReportLibrary constructor,
		// which the first assertion reads back.
		PublishedReportLibrary manager = runner.generateOutput(
				null, output, report);
		assertNull(manager.getDisplayParameters());
		// "Complete" is only set after a successful unpublished run
		assertEquals("Complete", report.getStatusMessage());
	}

	public void testMailFailureIsNotSwallowed() throws Throwable {
		// An Output whose generateOutput always throws drives the MessagingException branch, which
		// must rethrow the same exception instead of setting an error status.
		Output failingMail = new Output(new DataContainer() {}) {
			@Override
			public void generateOutput(java.io.OutputStream out) throws Throwable {
				throw new javax.mail.MessagingException("could not send");
			}
		};
		try {
			runner.generateOutput(null, failingMail, report);
			fail("MessagingException expected");
		} catch (javax.mail.MessagingException e) {
			assertEquals("could not send", e.getMessage());
		}
	}

}
