/*
 * Runs one stored report, or each single-element child of a master report, and writes its output.
 * runReport picks the path, and runSingleReport parses the stored options into DisplayParameters
 * for the report's user. It then runs the display, writes the output and builds the library
 * interface pages. Child runs record their status and a log entry one by one. A failed child does
 * not stop the others, but an interruption ends the loop. generateOutput and executeReport are
 * protected so subclasses can replace them.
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

    private Logger logger = LogManager.getLogger(ReportRunner.class);

    /**
     * Master reports are split into child reports, and every other report runs as a single report.
     */
    public void runReport(StoredReport report) throws Throwable {
        if (report.isMasterReport()) {
            runSeparateReports(report);
        } else {
            runSingleReport(report);
        }
    }

    /**
     * Each child gets its own start time and log entry. The finally block saves the log whether
     * the child finished, failed or was interrupted. An InterruptedException is recorded and then
     * rethrown, which ends the loop. Any other Exception is recorded and the next child runs.
     * Errors that are not Exceptions leave the loop without the "error" status.
     */
    private void runSeparateReports(StoredReport report) throws FileNotFoundException, IOException, Throwable {
        Collection<StoredReport> childReports = getSeperatedReports(report);
        logger.debug("Generated to run " + childReports.size() + " single-element reports");

        for (StoredReport child : childReports) {
            Date startTime = new Date();
            try {
                runSingleReport(child);
                child.setStatus("finished");
                child.setStatusMessage("Single-element report executed successfully");
            } catch (InterruptedException e) {
                reportError(child, e);
                throw e;
            } catch (Exception e) {
                reportError(child, e);
            } finally {
                saveReportLog(child, startTime);
            }
        }
    }

    /**
     * Unwraps one level of cause, then sets status "error" with the message "Couldn't generate
     * report: <message>". An unknown host gets the extra prefix "Couldn't connect to host: ". An
     * interruption replaces the whole text with "Cancelled by user".
     */
    private void reportError(StoredReport report, Throwable t) {
        String msg = "Couldn't generate report: ";

        if (t.getCause() != null) {
            t = t.getCause();
        }

        report.setStatus("error");
        msg += t.getMessage();
        if (t instanceof UnknownHostException) {
            msg = "Couldn't connect to host: " + msg;
        } else if (t instanceof InterruptedException) {
            msg = "Cancelled by user";
        }
        logger.error(msg);
        report.setStatusMessage(msg);
    }

    private void saveReportLog(StoredReport report, Date startedRunning) {
        StoredReportLog log = new StoredReportLog(report, startedRunning);
        InstanceSaver<StoredReportLog> logSaver = new InstanceSaver<StoredReportLog>(new StoredReportLogMetaData());
        logSaver.setObjectToSave(log);
        logSaver.execute();
    }

    /**
     * Opens a database session only to load the children and closes it before returning. If
     * getSeparatedChildReports throws, the session is not closed.
     */
    private Collection<StoredReport> getSeperatedReports(StoredReport report) {
        Session session = SessionManager.getSession();
        Collection<StoredReport> separatedChildReports = report.getSeparatedChildReports(session);
        session.close();
        return separatedChildReports;
    }

    private void runSingleReport(StoredReport report) throws FileNotFoundException, Throwable, IOException {
        // Parse parameters, run and output the report.
        DisplayParameters displayParameters = parseParameters(report);
        logger.debug("Running report: " + report.getName());
        Output output = executeReport(displayParameters, report);
        PublishedReportLibrary libraryManager = generateOutput(displayParameters, output, report);
        // A null library means there is nothing to publish, so the interface pages are skipped.
        if (libraryManager == null) {
            return;
        }

        String extensionHint = displayParameters.getExtensionHint();
        // For HTML output the page work runs on a separate daemon thread, so this method returns
        // without waiting for it. Every other extension hint, or none, builds the interface pages
        // here on the calling thread.
        if (extensionHint != null && extensionHint.equalsIgnoreCase("html")) {
            HtmlWrangler wrangler = new HtmlWrangler(libraryManager, report);
            wrangler.setDaemon(true);
            wrangler.start();
        } else {
            libraryManager.generateInterfacePages();
        }
    }

    /**
     * Writes the report output and returns a library built on the configured published-report
     * root. Unpublished reports write into an in-memory buffer that is then dropped, so only the
     * status message records the run. Published reports write to the stream the library opens for
     * them. On success the message becomes "Published..." or "Complete". Any Exception is rethrown
     * after it is logged or recorded.
     */
    protected PublishedReportLibrary generateOutput(DisplayParameters displayParameters, Output output,
                                                    StoredReport report) throws FileNotFoundException, Throwable, IOException {
        PublishedReportLibrary libraryManager = new PublishedReportLibrary(Uptime.getConfiguration()
        		.getPublishedReportRoot(), displayParameters);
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
            // Interruptions pass through untouched so the caller can record them as a
            // cancellation.
            throw e;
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
            // The stream is closed even when generation fails, which releases the published file
            // or buffer.
            outputStream.close();
        }
        return libraryManager;
    }

    /**
     * Runs the display for the parsed parameters. It gives the output those parameters and the
     * stored report's name as its preferred name.
     */
    protected Output executeReport(DisplayParameters displayParameters, StoredReport report) {
        DisplayManager dm = new DisplayManager();
        Output output = dm.run(displayParameters);
        output.setDisplayParameters(displayParameters);
        output.setPreferredReportName(report.getName());
        return output;
    }

    /**
     * Loads the owning user first and attaches it to the report before conversion, so the parser
     * sees that user.
     */
    private DisplayParameters parseParameters(StoredReport report) {
        StoredReportParameterParser parser = new StoredReportParameterParser();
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
     * Builds mail parameters from the configured SMTP map so the formatter can describe the failed
     * connection.
     */
    private String formatException(MessagingException exception) {
        MailExceptionFormatter exceptionFormatter = new MailExceptionFormatter();

        MailParameters parameters = new MailParameters();
        Map<String, String> smtpParameters = Uptime.getConfiguration().getSmtpParameters();

        parameters.setHostname(getString(smtpParameters, "smtpServer"));
        parameters.setPassword(getString(smtpParameters, "smtpPassword"));
        parameters.setPort(getInt(smtpParameters, "smtpPort"));
        parameters.setUsername(getString(smtpParameters, "smtpUser"));

        return exceptionFormatter.getErrorMessage(exception, parameters);
    }


    /**
     * A missing key also gives null, because Integer.parseInt(null) throws NumberFormatException.
     */
    private Integer getInt(Map<String, String> smtpParameters, String key) {
        try {
            return Integer.parseInt(smtpParameters.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String getString(Map<String, String> smtpParameters, String key) {
        return smtpParameters.get(key);
    }

}
