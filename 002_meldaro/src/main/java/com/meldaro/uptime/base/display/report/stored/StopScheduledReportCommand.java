/*
 * Stops a running stored report identified by the "id" parameter. When a remote report server is
 * enabled and this instance is not the reporting instance, the request is forwarded to that
 * server's command endpoint; otherwise the local running-report manager stops it.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StopScheduledReportCommand extends BaseCommand {
	private static final Logger logger = LogManager.getLogger(StopScheduledReportCommand.class);

	@Override
	public void execute() throws IOException {
		Long reportId = this.params.getLong("id");
		UptimeConfig config = Uptime.loadConfig();
		if (shouldForwardRequest(config)) {
	    	stopRemoteReport(reportId, config);
	    } else {
	    	stopLocalReport(reportId);
	    }
	}

	private boolean shouldForwardRequest(UptimeConfig config) {
		return config.isRemoteServerEnabled() && !(config.isReportingInstance());
	}

	private void stopRemoteReport(Long reportId, UptimeConfig config) {
    	HttpClient client = new HttpClient();
		GetMethod get = new GetMethod("http://" +
				config.getRemoteReportServer() + ":" +
				config.getRemoteReportServerPort() + "/command/" +
				"?command=STOPSCHEDULEDREPORT" + "&id=" + reportId);
    	// A failure of the HTTP call itself is only logged at debug level; the outcome is then
    	// decided by the status code check, where anything other than 200 raises an exception.
    	try {
			client.executeMethod(get);
		} catch (Exception e) {
			logger.debug("Failed to stop remote report with id " + reportId);
		}
    	if (get.getStatusCode() != 200) {
			throw new RuntimeException("Failure running report remotely on report server.");
		}
	}

	private void stopLocalReport(Long reportId) {
		RunningScheduledReportManager manager = RunningScheduledReportManager.getInstance();
		manager.stopCurrentlyRunningScheduledReport(reportId);
	}

}
