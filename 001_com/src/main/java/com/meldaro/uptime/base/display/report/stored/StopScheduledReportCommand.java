/*
 * Stops a running scheduled report named by the "id" parameter. If the loaded configuration
 * enables a remote report server and this instance is not the reporting instance, it sends the
 * same STOPSCHEDULEDREPORT command to that server as an HTTP GET. Otherwise the local
 * RunningScheduledReportManager singleton stops the report.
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
    @Override
    public void execute() throws IOException {
        Long id = params.getLong("id");
        UptimeConfig config = Uptime.loadConfig();
        if (shouldForwardRequest(config)) {
            stopRemoteReport(id, config);
        } else {
            stopLocalReport(id);
        }
    }

    private boolean shouldForwardRequest(UptimeConfig config) {
        return config.isRemoteServerEnabled() && !config.isReportingInstance();
    }

    private void stopRemoteReport(Long id, UptimeConfig config) {
        HttpClient client = new HttpClient();
        GetMethod get = new GetMethod("http://" + config.getRemoteReportServer() + ":" + config.getRemoteReportServerPort() + "/command/?command=STOPSCHEDULEDREPORT" + "&id=" + id);
        try {
            client.executeMethod(get);
        } catch (Exception e) {
            Logger logger = LogManager.getLogger(getClass());
            logger.debug("Failed to stop remote report with id " + id);
        }
        // This check sits after the try block, so it also runs when the request threw and only a
        // debug line was logged. Any status other than 200 ends in a RuntimeException.
        if (get.getStatusCode() != 200) {
            throw new RuntimeException("Failure running report remotely on report server.");
        }
    }

    private void stopLocalReport(Long id) {
        RunningScheduledReportManager manager = RunningScheduledReportManager.getInstance();
        manager.stopCurrentlyRunningScheduledReport(id);
    }
}
