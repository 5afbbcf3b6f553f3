/*
 * Runs every stored report whose next run time has passed. Each pass first repairs reports the
 * cleanup loader returns, then loads the due reports and processes them one at a time, so a
 * failure in one report is logged and the rest still run. Each report is marked running and saved,
 * then registered in the in-memory running repository. It is run either on a remote report server
 * over HTTP or locally through ReportRunner, and its status is then taken from a freshly loaded
 * copy. Finally it is saved or deleted according to its flags, and a run log entry is written.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.stored.persist.ScheduledStoredReportListLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportByIdAndUserLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportCleanupLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportSaverDeleter;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.erdc.http.HttpErrorException;
import com.meldaro.uptime.erdc.http.HttpFetcher;
import com.meldaro.uptime.support.LogRepository;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpException;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RunScheduledReportsTask implements Runnable {
    private static final Logger logger = LogManager.getLogger(RunScheduledReportsTask.class);

    @Override
    public void run() {
        try {
            LogRepository status = LogRepository.getInstance();
            status.addReportRunnerStatus("Checking for scheduled reports");
            StoredReportSaverDeleter saver = new StoredReportSaverDeleter();
            checkForRunningReportCleanup(saver);
            List<StoredReport> reports = loadReportsList();
            if (!reports.isEmpty()) {
                logger.debug("running " + reports.size() + " stored reports");
            }
            for (StoredReport report : reports) {
                // This per-report catch keeps one failing report from stopping the others;
                // safeReportName tolerates a null entry.
                try {
                    processReport(report, status, saver);
                } catch (Throwable t) {
                    String name = safeReportName(report);
                    StackLogger.error(this, t, "Exception while running report: %s", name);
                }
            }
        } catch (Throwable t) {
            StackLogger.error(this, t, "Exception during scheduled reports.");
        }
    }

    /**
     * Status "running" is saved before the run starts, so the stored state shows the report as in
     * progress for the whole run.
     */
    private void processReport(StoredReport report, LogRepository status, StoredReportSaverDeleter saver) {
        String message = "About to run report: " + report.getName();
        status.addReportRunnerStatus(message);
        Date startedRunning = new Date();
        saver.setStoredReport(report);
        report.setStatus("running");
        saver.save();
        RunningReportsRepository runningReportsRepository = RunningReportsRepository
                .getInstance();
        runningReportsRepository.addReport(report);
        runReport(report);
        // Scheduled or published reports are saved with their updated status. A report that is
        // only background is deleted as a one-time run, and a report with none of these flags is
        // neither saved nor deleted.
        report.setModifiedCalendar(Calendar.getInstance());
        if (report.isScheduled() || report.isPublished()) {
            saver.save();
        } else if (report.isBackground()) {
            saver.delete(); // runOnceReport
        }
        // Removal comes after the final save or delete, so the running repository lists the report
        // for the whole run.
        runningReportsRepository.removeReport(report.getId());
        this.saveReportLog(report, startedRunning);
        status.addReportRunnerStatus("Report completed: " + report.getName());
    }

    private List<StoredReport> loadReportsList() {
        Calendar now = Calendar.getInstance();
        ScheduledStoredReportListLoader loader = new ScheduledStoredReportListLoader();
        loader.setLessThan(now);
        // Loads reports whose next run is earlier than the current time; the raw cast expects the
        // loader to return StoredReport elements.
        return (List) loader.execute();
    }

    private String safeReportName(StoredReport report) {
        String name;
        if (report == null) {
            name = "(null)";
        } else {
            name = "#" + report.getId() + ": " + report.getName();
        }
        return name;
    }

    private void runReport(StoredReport report) {
        try {
            UptimeConfig config = Uptime.getConfiguration();
            if (config.isRemoteServerEnabled()) {
                runReportRemotely(report, config);
            } else {
                runReportLocally(report);
            }
            // The report is reloaded from storage so that changes made while it ran, such as to
            // its schedule or name, are kept and copied back by updateReport.
            StoredReport currentLoadedReport = getCurrentStoredReport(report.getId());
            // Scheduled reports get a new next run and return to "scheduled", and background or
            // published ones become "finished"; any other report keeps the status it was loaded
            // with.
            if (currentLoadedReport.isScheduled()) {
                determineNextRun(currentLoadedReport);
                currentLoadedReport.setStatus("scheduled");
            } else if (currentLoadedReport.isBackground() || currentLoadedReport.isPublished()) {
                currentLoadedReport.setStatus("finished");
            }

            // For example, 3 children give "Ran 3 single-element reports", 1 gives "Ran 1
            // single-element report", and 0 gives "Ran 0 single-element report".
            if (report.isMasterReport()) {
                String plural = "";
                int childReportCount = report.getChildReportElementCount();
                if (childReportCount > 1) {
                    plural = "s";
                }
                currentLoadedReport.setStatusMessage("Ran " + childReportCount + " single-element report" + plural);
            } else {
                currentLoadedReport.setStatusMessage("Executed successfully");
            }
            updateReport(report, currentLoadedReport);
        } catch (Throwable t) {
            // On failure the fresh copy is marked as an error, and a scheduled report still gets
            // its next run, so one failure does not stop its schedule.
            StoredReport currentLoadedReport = getCurrentStoredReport(report.getId());
            reportError(currentLoadedReport, t);
            if (currentLoadedReport.isScheduled()) {
                determineNextRun(currentLoadedReport);
            }
            updateReport(report, currentLoadedReport);
        }
        logger.info("Completed report " + report.getName() + " in thread: "
                + Thread.currentThread().getId());
    }

    /**
     * Copies the status, schedule, flags, options and descriptive fields from the freshly loaded
     * report onto the caller's report, which is the object processReport then saves.
     */
    private void updateReport(StoredReport reportDest, StoredReport reportSrc) {
        reportDest.setStatus(reportSrc.getStatus());
        reportDest.setNextRun(reportSrc.getNextRun());
        reportDest.setStatusMessage(reportSrc.getStatusMessage());
        reportDest.setName(reportSrc.getName());
        reportDest.setDescription(reportSrc.getDescription());
        reportDest.setModified(reportSrc.getModified());
        reportDest.setScheduled(reportSrc.isScheduled());
        reportDest.setPublished(reportSrc.isPublished());
        reportDest.setBackground(reportSrc.isBackground());
        reportDest.setReportOptions(reportSrc.getReportOptions());
    }

    private StoredReport getCurrentStoredReport(Long reportId) {
        StoredReportByIdAndUserLoader storedReportLoader = new StoredReportByIdAndUserLoader();
        storedReportLoader.setReportId(reportId);
        StoredReport currentLoadedReport = storedReportLoader.execute();
        return currentLoadedReport;
    }

    /**
     * Unwraps one level of cause as ReportRunner does, but adds no "Couldn't generate report: "
     * prefix, so an UnknownHostException for "db1" gives "Couldn't connect to host: db1".
     */
    private void reportError(StoredReport report, Throwable t) {
        logger.error("Couldn't generate report");
        if (t.getCause() != null) {
            t = t.getCause();
        }
        report.setStatus("error");
        String msg = t.getMessage();
        if (t instanceof UnknownHostException) {
            msg = "Couldn't connect to host: " + msg;
        } else if (t instanceof InterruptedException) {
            msg = "Cancelled by user";
        }
        logger.error(msg);
        report.setStatusMessage(msg);
    }

    private void runReportRemotely(StoredReport report, UptimeConfig config)
            throws HttpException, IOException, InterruptedException {
        HttpFetcher httpFetcher = new HttpFetcher();
        String url = "http://" + config.getRemoteReportServer() + ":"
                + config.getRemoteReportServerPort() + "/storedreport/?id="
                + report.getId();
        try {
            httpFetcher.setTimeout(TimeInterval.seconds(0));
            String response = httpFetcher.checkHttp(url);
            int statusCode = httpFetcher.getStatuscode();
            // A non-200 status or an "ERROR" body fails the run. A "CANCEL" body becomes an
            // InterruptedException, which reportError shows as "Cancelled by user".
            if (errorsRunningRemotely(response, statusCode)) {
                throw new RuntimeException("Failure running report remotely on report server.");
            } else if ("CANCEL".equals(response)) {
                throw new InterruptedException();
            }
        } catch (HttpErrorException e) {
            // The HTTP error is wrapped here, and reportError unwraps it again to use its message.
            throw new RuntimeException("Failure receiving response from report server.", e);
        }
    }

    private boolean errorsRunningRemotely(String response, int statusCode) {
        return statusCode != 200
                || "ERROR".equals(response);
    }

    public void runReportLocally(StoredReport report) throws Throwable {
        RunningScheduledReportManager runningManager = RunningScheduledReportManager
                .getInstance();
        // The report id and the current thread are registered for the whole run with the manager
        // that StopScheduledReportCommand uses for local stops; reportFinished runs in finally, so
        // a failed report is unregistered too.
        runningManager.reportStarted(report.getId(), Thread.currentThread());
        try {
            ReportRunner runner = new ReportRunner();
            runner.runReport(report);
        } catch (Exception e) {
            throw e;
        } finally {
            runningManager.reportFinished();
        }
    }

    /**
     * Every report the cleanup loader returns gets the "Run incomplete" message. Scheduled ones
     * return to "scheduled" with a new next run and the others become "finished"; each is then
     * saved and logged with the current time as its start.
     */
    private void checkForRunningReportCleanup(StoredReportSaverDeleter saver) {
        StoredReportCleanupLoader cleanupLoader = new StoredReportCleanupLoader();
        List<StoredReport> runningList = (List) cleanupLoader.execute();
        for (StoredReport report : runningList) {
            report.setStatusMessage("Run incomplete; Service was terminated.");
            if (report.isScheduled()) {
                report.setStatus("scheduled");
                determineNextRun(report);
            } else {
                report.setStatus("finished");
            }
            saver.setStoredReport(report);
            saver.save();
            this.saveReportLog(report, new Date());
        }
    }

    private void saveReportLog(StoredReport report, Date startedRunning) {
        StoredReportLog log = new StoredReportLog(report, startedRunning);
        InstanceSaver<StoredReportLog> logSaver = new InstanceSaver<StoredReportLog>(new StoredReportLogTable());
        logSaver.setObjectToSave(log);
        logSaver.execute();
    }

    /**
     * The next run is computed from the schedule in the report options, using the current time as
     * the last run.
     */
    private void determineNextRun(StoredReport report) {
        Calendar now = Calendar.getInstance();
        Calendar lastRun = now;
        NextRunCalculator nextRunCalc = new NextRunCalculator();
        nextRunCalc.setLastRun(lastRun);
        nextRunCalc.setParameters(report.getReportOptions());
        Calendar nextRun = nextRunCalc.nextRun();
        if (now.after(nextRun)) {
            nextRunCalc.setLastRun(now);
            nextRun = nextRunCalc.nextRun();
        }
        report.setNextRunCalendar(nextRun);
    }
}
