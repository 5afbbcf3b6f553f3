/*
 * Executes a stored report and writes its result either to the published report library or to an
 * in-memory buffer that is never read. runReport picks one path: a master report is split into
 * child reports, each run through the single-report path and logged on its own, while any other
 * report runs once. A single run loads the owning user, converts the stored options into display
 * parameters, runs the display engine and writes the output. It then either copies images for HTML
 * output or builds the library's interface pages. Status and status message are set on the report
 * passed in, and mail failures are logged with the configured SMTP settings before being rethrown.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DisplayManager;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.display.reportlibrary.HtmlWrangler;
import com.meldaro.uptime.base.display.reportlibrary.PublishedReportLibrary;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.simple.StoredReportParameterParser;
import com.meldaro.uptime.erdc.MailExceptionFormatter;
import com.meldaro.uptime.erdc.MailParameters;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ReportRunner {
    private static final Logger logger = LogManager.getLogger(ReportRunner.class);
    /**
     * Master reports handle and log each child's failure themselves; for any other report a
     * failure reaches the caller.
     */
    public void runReport(StoredReport report) throws Throwable {
        if (report.isMasterReport()) {
            runSeparateReports(report);
        } else {
            runSingleReport(report);
        }
    }

    private void runSeparateReports(StoredReport report) throws FileNotFoundException, IOException, Throwable {
        // The children are loaded in a database session that is closed before the first child
        // runs.
        Collection<StoredReport> childReports = getSeperatedReports(report);
        logger.debug("Generated to run " + childReports.size() + " single-element reports");
        for (StoredReport child : childReports) {
            Date startTime = new Date();
            // Each child gets its own start time and log entry, written in the finally block
            // whether the child succeeded, failed or was cancelled.
            try {
                runSingleReport(child);
                child.setStatus("finished");
                child.setStatusMessage("Single-element report executed successfully");
            } catch (InterruptedException e) {
                reportError(child, e);
                throw e;
            } catch (Exception e) {
                reportError(child, e);
                StackLogger.debug(this.getClass(), e, "Unable to run single-element report");
                reportError(child, e);
            } finally {
                this.saveReportLog(child, startTime);
            }
        }
    }

    /**
     * Unwraps one level of cause and builds the message from it. For example, an
     * UnknownHostException with message "db1" wrapped in another exception gives "Couldn't connect
     * to host: Couldn't generate report: db1". An interruption replaces the whole text with
     * "Cancelled by user".
     */
    private void reportError(StoredReport report, Throwable t) {
        String msg = "Couldn't generate report: ";
        if (t.getCause() != null)
            t = t.getCause();
        report.setStatus("error");
        msg += t.getMessage();
        if (t instanceof UnknownHostException)
            msg = "Couldn't connect to host: " + msg;
        else if (t instanceof InterruptedException)
            msg = "Cancelled by user";
        logger.error(msg);
        report.setStatusMessage(msg);
    }

    private void saveReportLog(StoredReport report, Date startedRunning) {
        StoredReportLog log = new StoredReportLog(report, startedRunning);
        InstanceSaver<StoredReportLog> logSaver = new InstanceSaver<StoredReportLog>(new StoredReportLogTable());
        logSaver.setObjectToSave(log);
        logSaver.execute();
    }

    /**
     * The session is closed in the finally block whether or not loading the children succeeds.
     */
    private Collection<StoredReport> getSeperatedReports(StoredReport report) {
        Session session = SessionManager.getSession();
        try {
            return report.getSeparatedChildReports(session);
        } finally {
            session.close();
        }
    }

    /**
     * Order matters here: the parameters, and the user attached to the report, must exist before
     * the engine runs, and the output must be written before the library can post-process it.
     */
    private void runSingleReport(StoredReport report) throws FileNotFoundException, Throwable, IOException {
        DisplayParameters displayParameters = this.parseParameters(report);
        logger.debug("Running report: " + report.getName());
        Output output = executeReport(displayParameters, report);
        PublishedReportLibrary libraryManager = generateOutput(displayParameters, output, report);
        // A null library ends the run here without any post-processing.
        if (libraryManager == null)
            return;
        String extensionHint = displayParameters.getExtensionHint();
        // The hint is compared case-insensitively, so "HTML" also takes the image-copy path; any
        // other hint, or none, builds the interface pages.
        if (extensionHint != null && extensionHint.equalsIgnoreCase("html")) {
            HtmlWrangler wrangler = new HtmlWrangler(libraryManager, report);
            wrangler.copyImagesToReportRepository();
        } else
            libraryManager.generateInterfacePages();
    }

    /**
     * Unpublished reports write into a ByteArrayOutputStream that is not read afterwards, so only
     * the status message shows the result; published reports write into the stream the library
     * opens for this report.
     */
    protected PublishedReportLibrary generateOutput(DisplayParameters displayParameters, Output output,
            StoredReport report) throws FileNotFoundException,
            Throwable, IOException {
        PublishedReportLibrary libraryManager = new PublishedReportLibrary(Uptime.getConfiguration().getPublishedReportRoot(), displayParameters);
        OutputStream outputStream = new ByteArrayOutputStream();
        if (report.isPublished()) {
            outputStream = libraryManager.getReportOutputStream(report);
        }
        try {
            output.generateOutput(outputStream);
            if (report.isPublished()) {
                report.setStatusMessage("Published...");
            } else {
                report.setStatusMessage("Complete");
            }
        } catch (MessagingException e) {
        	logger.error(formatException(e));
        	throw e;
        } catch (InterruptedException e) {
            throw e; // user cancelled the task
        } catch (Exception e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                logger.warn("CAUSE : " + cause.getMessage());
            }

            String errorString = "Error: " + e.getMessage();
            report.setStatusMessage(errorString);
            logger.warn(errorString);            
            throw e;
        } finally {
            // The stream is closed on every path, including failed runs.
            outputStream.close();
        }
        return libraryManager;
    }

	/**
	 * Protected so that a subclass can supply its own Output, as the test does. The preferred name
	 * comes from ReportName for the report's user.
	 */
	protected Output executeReport(DisplayParameters displayParameters, StoredReport report) {
        DisplayManager dm = new DisplayManager();
        Output output = dm.run(displayParameters);
        output.setDisplayParameters(displayParameters);

        String finalNameForUser = ReportName.getFinalNameForUser(report);
        output.setPreferredReportName(finalNameForUser);
        return output;
	}

    private DisplayParameters parseParameters(StoredReport report) {
        StoredReportParameterParser parser = new StoredReportParameterParser();
        // The user is loaded by the report's user id and attached to the report before conversion,
        // so the parser sees the owning user.
        User user = loadUser(report.getUserId());
        report.setUptimeUser(user);
        parser.setStoredReport(report);
        DisplayParameters displayParameters = parser.convert();
        return displayParameters;
    }

    private User loadUser(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setId(userId);
        return loader.execute();
    }

	/**
	 * Builds an error message for the given exception and the default SMTP
	 * settings
	 * 
	 * @param exception the error we want to explain
	 * @return a message describing why
	 */
	private String formatException(MessagingException exception) {
		MailExceptionFormatter exceptionFormatter = new MailExceptionFormatter();
		MailParameters parameters = new MailParameters();
		Map<String, String> smtpParameters =
			Uptime.getConfiguration().getSmtpParameters();
		parameters.setHostname(this.getString(smtpParameters, "smtpServer"));
		parameters.setPassword(this.getString(smtpParameters, "smtpPassword"));
		parameters.setPort(this.getInt(smtpParameters, "smtpPort"));
		parameters.setUsername(this.getString(smtpParameters, "smtpUser"));
		return exceptionFormatter.getErrorMessage(exception, parameters);
	}

	/**
	 * Reads the given field from the dictionary and parses it to an integer.
	 * If an exception occurs, it returns null
	 * 
	 * @param smtpParameters the dictionary with SMTP parameters
	 * @param key to retrieve the value
	 * @return the value for the given key
	 */
	private Integer getInt(Map<String, String> smtpParameters, String key) {
		try {
			// A missing key also yields null, because Integer.parseInt(null) throws
			// NumberFormatException; for example "25" gives 25 and "abc" gives null.
			return Integer.parseInt(smtpParameters.get(key));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Returns the value for the given key
	 * 
	 * @param smtpParameters the dictionary with SMTP parameters
	 * @param key to retrieve the value
	 * @return the value for the given key
	 */
	private String getString(Map<String, String> smtpParameters, String key) {
		return smtpParameters.get(key);
	}
}
