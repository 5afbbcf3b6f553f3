/*
 * Builds one report file in the background and keeps a companion page in step with its progress,
 * so a browser can poll that page. The creator calls writeWaitingPage first, which writes a page
 * that reloads itself every three seconds, and then starts the thread. run builds the Output
 * through DisplayManager and streams it into the report file. It then overwrites the same page
 * with one that redirects to the report after one second. If anything is thrown, the page becomes
 * an error page with no refresh, which ends the polling, and the partial report file is deleted.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.display.DisplayManager;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.apache.fop.image.FopImageFactory;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ReportGeneratorThread extends Thread {
    /**
     * The page the browser polls. It is written first as the waiting page and later overwritten by
     * either the linking page or the error page.
     */
    private final File waitingFile;
    private final File reportFile;
    private static final Logger logger = LogManager.getLogger(ReportGeneratorThread.class);
    private final DisplayParameters displayParameters;
    private final ReportHtmlHelper htmlHelper;

    public ReportGeneratorThread(File htmlFile, File reportFile, DisplayParameters dp) {
        super("Report Generator Thread");
        // A daemon thread does not keep the JVM running, so an unfinished report is abandoned at
        // shutdown.
        setDaemon(true);
        this.waitingFile = htmlFile;
        this.reportFile = reportFile;
        this.displayParameters = dp;
        this.htmlHelper = new ReportHtmlHelper();
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        boolean deleteFile = false;
        try {
            fos = new FileOutputStream(reportFile);
            Output output = getOutput();
            output.generateOutput(fos);
            writeLinkingPage();
            logger.info("Completed report " + displayParameters.getLoggingReportName() + " in thread: " + Thread.currentThread().getId());
        } catch (Throwable e) {
            // Catching Throwable means errors such as OutOfMemoryError also produce the error
            // page, instead of leaving the waiting page refreshing with no end.
            deleteFile = true;
            StackLogger.error(this, e, "Report Generation Error.");
            try {
                // If the page cannot be opened, the failure is only logged, and the browser keeps
                // seeing whatever page was last written.
                writeErrorPage(e);
            } catch (FileNotFoundException fnfe) {
                logger.error("Problem writing error page.");
            }
        } finally {
            try {
                // fos stays null when opening the report file fails, and then there is nothing to
                // close.
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                StackLogger.error(this, e, "Error closing report file.");
            }
            // Deleting here, after close, also covers the earlier delete in writeErrorPage, which
            // ran while the stream was still open.
            if (deleteFile) {
                reportFile.delete();
            }
        }
    }

    private Output getOutput() {
        return new DisplayManager().run(displayParameters);
    }

    /**
     * Must be called before start(), because run later overwrites the same file. It runs on the
     * creating thread, so its exceptions reach the caller rather than the error page.
     */
    public void writeWaitingPage() throws Exception {
        PrintStream htmlFos = new PrintStream(new BufferedOutputStream(new FileOutputStream(waitingFile)));
        // The PHP line asks the web server to send a no-cache header, so each reload fetches the
        // file again rather than a cached copy.
        htmlFos.println("<?php header(\"Cache-Control: no-cache, must-revalidate\"); ?>");

        // REFRESH 3 with no URL reloads this same page every three seconds until the thread
        // replaces it.
        String startHeader = htmlHelper.getHTMLHeader("Please Wait...", "" +
                "<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"3\">\n" +
                "<META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">\n" +
                "<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n" +
                "<META NAME=\"ROBOTS\" CONTENT=\"NONE\">" +
                "<META HTTP-EQUIV=\"EXPIRES\" CONTENT=\"-1\">\n"
        );
        htmlFos.println(startHeader);
        // PDF reports get the longer notice about queuing and emailing; every other output type
        // gets the short one.
        if (isAPdf()) {
            htmlFos.println("<img src=\"/images/InProgress.gif\"><h3>Please wait while your report is generated...</h3><br/><em>This report can take a long time to generate if it is for multiple systems and/or " +
                    "covers an extended period of time. <br/><br/> If a number of other users are generating reports at this time, this one may be queued to be run later. " +
                    "Acme Monitoring recommends that you have the report emailed to you. Do this by selecting the Email option on the report generation page.</em>");
        } else {
            htmlFos.println("<img src=\"/images/InProgress.gif\"><h3>Please wait while your report is generated...</h3><br/><em>The report may take several minutes to generate depending on how much data you included and how large the date range is.</em>");
        }
        String startFooter = htmlHelper.getHTMLFooter();
        htmlFos.println(startFooter);
        htmlFos.flush();
        htmlFos.close();
    }

    /**
     * REFRESH "1; URL=<report name>" sends the browser to the report after one second. The name is
     * relative, so the link resolves only if the report sits in the same directory as this page.
     */
    private void writeLinkingPage() throws FileNotFoundException {
        PrintStream htmlFos = new PrintStream(new BufferedOutputStream(new FileOutputStream(waitingFile)));
        htmlFos.println("<?php header(\"Cache-Control: no-cache, must-revalidate\"); ?>");
        String startHeader = htmlHelper.getHTMLHeader("Please Wait...", "" +
                "<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"1; URL=" + reportFile.getName() + "\">\n" +
                "<META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">\n" +
                "<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n" +
                "<META NAME=\"ROBOTS\" CONTENT=\"NONE\">" +
                "<META HTTP-EQUIV=\"EXPIRES\" CONTENT=\"-1\">\n"
        );
        htmlFos.println(startHeader);
        htmlFos.println(
                "<img src=\"/images/InProgress.gif\"><h3>Please wait while your report is generated...</h3><br/><em>The report may take several minutes to generate depending on how much data you included and how large the date range is.</em>"
        );
        String startFooter = htmlHelper.getHTMLFooter();
        htmlFos.println(startFooter);
        htmlFos.flush();
        htmlFos.close();
    }

    private void writeErrorPage(Throwable e) throws FileNotFoundException {
        FopImageFactory.resetCache();
        reportFile.delete();
        PrintStream htmlFos = new PrintStream(new BufferedOutputStream(new FileOutputStream(waitingFile)));
        // Unlike the other two pages, this header has no REFRESH, so the browser stops polling
        // once the error is shown.
        String endHeader = htmlHelper.getHTMLHeader("Error generating report...", "" +
                "<META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">\n" +
                "<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n" +
                "<META NAME=\"ROBOTS\" CONTENT=\"NONE\">"
        );
        htmlFos.println(endHeader);
        htmlFos.println("<h3>Error generating report</h3><br/>");
        htmlFos.println("<ul>");
        // Adds one list item per link in the cause chain, outermost first. For example, a
        // RuntimeException("x") caused by a NullPointerException gives "x" followed by the generic
        // configuration notice.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof java.lang.NullPointerException) {
                htmlFos.println("<li>An error occurred while running this report.  Verify the configuration for up.time and try again.</li>");
                StackLogger.debug(this, cause, "An error occurred while running this report.");
            } else {
                String message = cause.getMessage();
                htmlFos.println("<li>" + message + "</li>");
            }

        }
        htmlFos.println("</ul>");
        String endFooter = htmlHelper.getHTMLFooter();
        htmlFos.println(endFooter);
        // The full stack trace is placed inside an HTML comment, so it is hidden on the page but
        // present in its source.
        htmlFos.println("<!--");
        e.printStackTrace(htmlFos);
        htmlFos.println("-->");
        htmlFos.flush();
        htmlFos.close();
    }

    /**
     * The match ignores case, so "ReportPDF" and "reportpdf" both count as PDF.
     */
    private boolean isAPdf() {
        return displayParameters.getOutputType().equalsIgnoreCase("reportpdf");
    }
}
