/*
 * Generates one report on a daemon thread and keeps a waiting page up to date for the browser. The
 * caller writes the waiting page with writeWaitingPage, which refreshes every 3 seconds. run then
 * writes the report into reportFile and overwrites the same waiting file. On success the new page
 * redirects to the report. On any failure it becomes an error page listing each cause, and the
 * partial report file is removed.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.display.DisplayManager;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.util.Debug;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.apache.fop.image.FopImageFactory;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ReportGeneratorThread extends Thread {

	private File waitingFile = null;
	private File reportFile = null;
	private ReportServlet servlet = null;
	private Logger logger = LogManager.getLogger(ReportGeneratorThread.class);
	private DisplayParameters displayParameters;

	/*
	 * Generates the report into reportFile on a daemon thread, using htmlFile as the waiting page.
	 */
	public ReportGeneratorThread(ReportServlet servlet, File htmlFile, File reportFile, DisplayParameters dp) {
		super("Report Generator Thread");
		// Daemon status means an unfinished report does not keep the JVM running.
		setDaemon(true);
		this.waitingFile = htmlFile;
		this.reportFile = reportFile;
		this.servlet = servlet;
		this.displayParameters = dp;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		boolean deleteFile = false;

		try {
			fos = new FileOutputStream(reportFile);
			Output output = getOutput();
			output.generateOutput(fos);
			// The redirect page is written only after the whole report has been produced, so the
			// browser never follows a link to a partly written file.
			writeLinkingPage();
			logger.info( "Completed report " + displayParameters.getLoggingReportName() + " in thread: " + Thread.currentThread().getId() );
		} catch (Throwable e) {
			deleteFile = true;
			try {
				writeErrorPage(e);
			} catch (FileNotFoundException fnfe) {
				// Only FileNotFoundException from writing the error page is caught here; anything
				// else propagates after finally runs.
				logger.error("Problem writing error page", fnfe);
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				logger.error( "Error closing report file", e );
			}
			// The report file is deleted again here, after its stream has been closed, in addition
			// to the delete inside writeErrorPage.
			if ( deleteFile ) {
				reportFile.delete();
			}

		}
	}

	private Output getOutput() {
		return new DisplayManager().run(displayParameters);
	}


	public void writeWaitingPage() throws Exception {
		PrintStream htmlFos = new PrintStream(new BufferedOutputStream(new FileOutputStream(waitingFile)));
		// The first line is a PHP directive that sends a no-cache header when the page is served
		// through PHP.
		htmlFos.println("<?php header(\"Cache-Control: no-cache, must-revalidate\"); ?>");
		StringBuffer startHeader = servlet.getHTMLHeader(
			"Please Wait...",
			"<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"3\">\n" +
			"<META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">\n" +
			"<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n" +
			"<META NAME=\"ROBOTS\" CONTENT=\"NONE\"><META HTTP-EQUIV=\"EXPIRES\" CONTENT=\"-1\">\n"
		);

		htmlFos.println(startHeader.toString());

		// PDF reports get a longer notice suggesting email delivery.
		if(isAPdf()) {
			htmlFos.println("<img src=\"/images/InProgress.gif\"><h3>Please wait while your report is generated...</h3><br/><em>This report can take a long time to generate if it is for multiple systems and/or covers an extended period of time. <br/><br/> If a number of other users are generating reports at this time, this one may be queued to be run later. uptime software recommends that you have the report emailed to you. Do this by selecting the Email option on the report generation page.</em>");
		} else {
			htmlFos.println("<img src=\"/images/InProgress.gif\"><h3>Please wait while your report is generated...</h3><br/><em>The report may take several minutes to generate depending on how much data you included and how large the date range is.</em>");
		}

		StringBuffer startFooter = servlet.getHTMLFooter();
		htmlFos.println(startFooter.toString());

		htmlFos.flush();
		htmlFos.close();
	}

	private void writeLinkingPage() throws FileNotFoundException {
		PrintStream htmlFos = new PrintStream(new BufferedOutputStream(new FileOutputStream(waitingFile)));
		htmlFos.println("<?php header(\"Cache-Control: no-cache, must-revalidate\"); ?>");
		StringBuffer startHeader = servlet.getHTMLHeader(
			"Please Wait...",
			"<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"1; URL=" + reportFile.getName() + "\">\n" +
			"<META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">\n" +
			"<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n" +
			"<META NAME=\"ROBOTS\" CONTENT=\"NONE\"><META HTTP-EQUIV=\"EXPIRES\" CONTENT=\"-1\">\n"
		);
		htmlFos.println(startHeader.toString());
		htmlFos.println("<img src=\"/images/InProgress.gif\"><h3>Please wait while your report is generated...</h3><br/><em>The report may take several minutes to generate depending on how much data you included and how large the date range is.</em>");

		StringBuffer startFooter = servlet.getHTMLFooter();
		htmlFos.println(startFooter.toString());

		htmlFos.flush();
		htmlFos.close();
	}

	private void writeErrorPage(Throwable e) throws FileNotFoundException {
		// Resets the FOP image cache before writing the error page.
		FopImageFactory.resetCache();
		logger.error("Report Generation Error: ", e);
		reportFile.delete();
		PrintStream htmlFos = new PrintStream(new BufferedOutputStream(new FileOutputStream(waitingFile)));
		StringBuffer endHeader = servlet.getHTMLHeader("Error generating report...",
			"<META HTTP-EQUIV=\"CACHE-CONTROL\" CONTENT=\"NO-CACHE\">\n" +
			"<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n" +
			"<META NAME=\"ROBOTS\" CONTENT=\"NONE\">"
		);
		htmlFos.println(endHeader.toString());

		htmlFos.println("<h3>Error generating report</h3><br/>");
		htmlFos.println("<ul>");
		// Walks the cause chain so each wrapped exception adds its own list item.
		Throwable cause = e;
		while (cause != null) {
			// A NullPointerException gets fixed guidance text, and its stack trace goes to debug
			// output instead of its message.
			if(cause instanceof NullPointerException) {
				htmlFos.println("<li>An error occurred while running this report.  Verify the configuration for up.time and try again.</li>");
				Debug.printStackTrace( cause );
			} else{
				String message = cause.getMessage();
				htmlFos.println("<li>" + message + "</li>");
			}
			cause = cause.getCause();
		}
		htmlFos.println("</ul>");



		StringBuffer endFooter = servlet.getHTMLFooter();
		htmlFos.println(endFooter.toString());

		// The full stack trace is placed inside an HTML comment after the footer, so it is in the
		// page source but not shown.
		htmlFos.println("<!--");
		e.printStackTrace(htmlFos);
		htmlFos.println("-->");

		htmlFos.flush();
		htmlFos.close();
	}

	private boolean isAPdf() {
		// Matches the output type "reportpdf" ignoring case.
		if( displayParameters.getOutputType().equalsIgnoreCase("reportpdf") ) {
			return true;
		}
		return false;
	}
}
