/*
 * Runs the scheduled reports that are due, one after another, on the calling thread. Each pass
 * first repairs reports left marked "running" by a service that stopped. It then loads the due
 * reports, marks each one running and registers it in RunningReportsRepository. Each report runs
 * on a remote report server or locally through ReportRunner. After the run, the task reloads the
 * stored copy to set the status and next run time. It then saves or deletes the report and writes
 * a log entry. Failures are caught per report, so one bad report does not stop the rest of the
 * pass.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.stored.persist.ScheduledStoredReportListLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportByIdAndUserLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportCleanupLoader;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportSaverDeleter;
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

	private Logger logger = LogManager.getLogger(RunScheduledReportsTask.class);

	/**
	 * The outer catch keeps any failure, including errors from cleanup or loading, inside run. The
	 * inner catch logs a single report's failure and moves on to the next report.
	 */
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
				try {
					processReport(report, status, saver);
				} catch (Throwable t) {
					String name = safeReportName(report);
					logger.error("Exception while running report " + name, t);
				}
			}
		} catch (Throwable t) {
			logger.error("Exception during scheduled reports", t);
		}
	}

	/**
	 * Order matters here. The report is saved as "running" and registered before it runs, so
	 * cleanup and other readers can see it. It is removed from the repository only after its final
	 * save. runReport catches its own Throwables, so those later steps are reached even when the
	 * run fails.
	 */
	private void processReport(StoredReport report, LogRepository status, StoredReportSaverDeleter saver) {
		String message = "About to run report: " + report.getName();
		status.addReportRunnerStatus(message);
		Date startedRunning = new Date();

		/*
		 * start the report
		 */
		saver.setStoredReport(report);
		report.setStatus("running");
		saver.save();

		/*
		 * Claim the ID
		 */
		RunningReportsRepository runningReportsRepository = RunningReportsRepository.getInstance();
		runningReportsRepository.addReport(report);
		runReport(report);
		report.setModifiedCalendar(Calendar.getInstance());

		// Scheduled or published reports are kept with their new status. Background-only reports
		// are deleted after running. A report with none of the three flags is neither saved again
		// nor deleted.
		if (report.isScheduled() || report.isPublished()) {
			saver.save();
		} else if (report.isBackground()) {
			saver.delete();
		}
		runningReportsRepository.removeReport(report.getId());
		saveReportLog(report, startedRunning);
		status.addReportRunnerStatus("Report completed: " + report.getName());
	}

	/**
	 * Asks the loader for scheduled reports, passing the current time as the upper bound.
	 */
	private List<StoredReport> loadReportsList() {
		Calendar now = Calendar.getInstance();
		ScheduledStoredReportListLoader loader = new ScheduledStoredReportListLoader();
		loader.setLessThan(now);

		@SuppressWarnings("unchecked")
		List<StoredReport> reports = (List<StoredReport>) loader.execute();
		return reports;
	}

	/**
	 * Builds a name for log messages that copes with a null report, for example "#42: Weekly" or
	 * "(null)".
	 */
	private String safeReportName(StoredReport report) {
		String name;

		if (report == null) {
			name = "(null)";
		} else {
			name = "#" + report.getId() + ": " + report.getName();
		}
		return name;
	}

	/**
	 * After the run it reloads the report from the database and copies the result onto the
	 * in-memory object through updateReport. A scheduled report gets its next run time and goes
	 * back to "scheduled". A background or published report becomes "finished". A master report
	 * with 3 children gets the message "Ran 3 single-element reports", and with 1 child, "Ran 1
	 * single-element report". If the run fails, the catch still moves a scheduled report to its
	 * next run time, but its status stays "error".
	 */
	private void runReport(StoredReport report) {
		try {
			UptimeConfig config = Uptime.getConfiguration();

			if (config.isRemoteServerEnabled()) {
				runReportRemotely(report, config);
			} else {
				runReportLocally(report);
			}
			StoredReport currentLoadedReport = getCurrentStoredReport(report.getId());
			if (currentLoadedReport.isScheduled()) {
				determineNextRun(currentLoadedReport);
				currentLoadedReport.setStatus("scheduled");
			} else if (currentLoadedReport.isBackground() || currentLoadedReport.isPublished()) {
				currentLoadedReport.setStatus("finished");
			}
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
			StoredReport currentLoadedReport = getCurrentStoredReport(report.getId());
			reportError(currentLoadedReport, t);
			if (currentLoadedReport.isScheduled()) {
				determineNextRun(currentLoadedReport);
			}
			updateReport(report, currentLoadedReport);
		}
		logger.info("Completed report " + report.getName() + " in thread: " + Thread.currentThread().getId());
	}

	/**
	 * Copies status, next run, message, name, description, modified time, flags and options from
	 * the reloaded report. The id is not copied, so the destination keeps its own.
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
	 * Unlike the message built by ReportRunner, this one is the cause's message alone. It is
	 * prefixed only for an unknown host, and an interruption replaces it with "Cancelled by user".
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

	private void runReportRemotely(StoredReport report, UptimeConfig config) throws HttpException, IOException, InterruptedException {
		HttpFetcher httpFetcher = new HttpFetcher();
		String url = "http://" + config.getRemoteReportServer() + ":" + config.getRemoteReportServerPort() + "/storedreport/?id=" + report.getId();

		try {
			httpFetcher.setTimeout(TimeInterval.seconds(0));
			String response = httpFetcher.checkHttp(url);
			int statusCode = httpFetcher.getStatuscode();
			if (errorsRunningRemotely(response, statusCode)) {
				throw new RuntimeException("Failure running report remotely on report server.");
			} else if ("CANCEL".equals(response)) {
				throw new InterruptedException();
			}
		} catch (HttpErrorException e) {
			throw new RuntimeException("Failure receiving response from report server.");
		}
	}

	private boolean errorsRunningRemotely(String response, int statusCode) {
		return statusCode != 200 || "ERROR".equals(response);
	}

	/**
	 * Registers the current thread under the report id so RunningScheduledReportManager can
	 * interrupt it. The finally block clears that registration whether the run succeeds or fails.
	 */
	public void runReportLocally(StoredReport report) throws Throwable {
		RunningScheduledReportManager runningManager = RunningScheduledReportManager.getInstance();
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
	 * Reports that the cleanup loader returns get an "incomplete" message. Scheduled ones return
	 * to "scheduled" with a new next run time, and the rest become "finished". Each is saved and
	 * logged with the current time as its start.
	 */
	private void checkForRunningReportCleanup(StoredReportSaverDeleter saver) {
		StoredReportCleanupLoader cleanupLoader = new StoredReportCleanupLoader();
		@SuppressWarnings("unchecked")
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
			saveReportLog(report, new Date());
		}
	}

	private void saveReportLog(StoredReport report, Date startedRunning) {
		StoredReportLog log = new StoredReportLog(report, startedRunning);
		InstanceSaver<StoredReportLog> logSaver = new InstanceSaver<StoredReportLog>(new StoredReportLogMetaData());
		logSaver.setObjectToSave(log);
		logSaver.execute();
	}

	/**
	 * Asks the calculator for the run that follows the current time, using the report's options.
	 * If the result is earlier than now, it asks again with now as the last run.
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
