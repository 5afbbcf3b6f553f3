/*
 * Hands a PDF report to an external email script instead of mailing it directly. generateOutput
 * checks for an FO stylesheet, then either writes the empty-address message or runs the configured
 * script once per address. The file path, report names and recipient reach the script through
 * environment variables, and the stream receives only the text result. The PDF comes from a file
 * cache keyed by the display parameters' unique value string. It is regenerated through an
 * OutputReportPDF when no cached file exists or the date range is transient.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.mail.internet.InternetAddress;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputReportPDFScript extends Output {

	private Logger logger = LogManager.getLogger(OutputReportPDFScript.class);
	private ProcessBuilderShell processShellOverride = null;
	private OutputReportPDF pdfGenerator;

	public OutputReportPDFScript(DataContainer data) {
		super(data);
		pdfGenerator = new OutputReportPDF(data);
	}

	/**
	 * When set, this shell replaces the default ProcessBuilderShell for every script run.
	 */
	public void setProcessShellOverride(ProcessBuilderShell processShell) {
		processShellOverride  = processShell;
	}

	@SuppressWarnings("deprecation")
	@Override
    public void generateOutput(OutputStream out) throws IOException, InterruptedException {
		ReportDataContainer container = (ReportDataContainer) this.data;
		// Throws before touching the cache or the script, so a report with no FO stylesheet never
		// produces a file.
		checkForFOPXSLTFile(container);

		StringBuffer sb = new StringBuffer();
		if (displayParameters.getEmailList().isEmpty()) {
			sb.append(getEmptyAddressListMessage());
		} else {
			sb.append(sendScriptEmail(container));
		}

		writeOutput(out, sb);
	}

	/**
	 * Runs the report email script once per address; a failing script throws.
	 * @return  - an empty result message
	 */
	protected String sendScriptEmail(ReportDataContainer container) throws FileNotFoundException, IOException, InterruptedException {
		List <InternetAddress> addressList = displayParameters.getEmailList();

		// The PDF is looked up or generated once, before the loop, so every address gets the same
		// file.
		File reportFile = getGeneratedReportPDFFile();
		File scriptFile = Uptime.getConfiguration().getReportEmailScript();

		// One executor serves all addresses. The report variables set at creation stay in place,
		// while UPTIME_EMAIL and UPTIME_USERNAME are added again before each run.
		ScriptExecutor scriptExecutor = createScriptExecutor(container, reportFile, scriptFile);

		StringBuffer resultMessage = new StringBuffer();

		// The first non-zero exit code ends the loop with an IOException, so later addresses are
		// not processed.
		for (InternetAddress address : addressList) {
			executeScript(scriptExecutor, address);
		}
		// Nothing is ever appended to resultMessage, so the returned string is empty.
		return resultMessage.toString();
	}

	private void executeScript(ScriptExecutor scriptExecutor, InternetAddress address) throws IOException, InterruptedException {
		scriptExecutor.addEnvironmentVariable("UPTIME_EMAIL", address.getAddress());
		scriptExecutor.addEnvironmentVariable("UPTIME_USERNAME", getNullSafeString(address.getPersonal()));

		int exitCode = scriptExecutor.execute();
		if( exitCode != 0) {
			String msg = "Could not execute script: exit=" + exitCode + ": " +scriptExecutor.getStandardErr();
			logger.warn(msg);

			throw new IOException(msg);
		} 
	}

	private ScriptExecutor createScriptExecutor(ReportDataContainer container, File reportFile, File scriptFile) {
		ScriptExecutor scriptExecutor = new ScriptExecutor();
		// A script run is limited to 15 minutes.
		scriptExecutor.setTimeout(new Minutes(15));
		scriptExecutor.setShell(getProcessShell());
		scriptExecutor.setScriptFile(scriptFile);

		// UPTIME_ATTACHMENT carries the absolute path of the cached PDF. Null names become empty
		// strings, so each variable is set with a non-null value.
		scriptExecutor.addEnvironmentVariable("UPTIME_ATTACHMENT", reportFile.getAbsolutePath());
		scriptExecutor.addEnvironmentVariable("UPTIME_REPORTNAME", getNullSafeString(container.getReportName()));
		scriptExecutor.addEnvironmentVariable("UPTIME_REPORTSAVEDNAME", getNullSafeString(displayParameters.getSaveAsName()));
		return scriptExecutor;
	}

	private ProcessBuilderShell getProcessShell() {
		ProcessBuilderShell shell = new ProcessBuilderShell();
		if( processShellOverride != null) {
			shell = processShellOverride;
		}
		return shell;
	}

	private File getGeneratedReportPDFFile() throws FileNotFoundException, IOException, InterruptedException {
		GeneratedFileManager fileManager = new GeneratedFileManager();
		fileManager.setRootDirectory(Uptime.getConfiguration().getReportCacheRoot());

		String uniqueValueString = displayParameters.getUniqueValueString();

		String extension = "pdf";
		// A null result from lookupFile counts as a cache miss in shouldFileBeGenerated.
		File cachedFile = fileManager.lookupFile(uniqueValueString, extension);
		if( shouldFileBeGenerated(cachedFile) ) {
			cachedFile = fileManager.getNewFile("scripted", uniqueValueString, extension);
			generateReport( cachedFile);
		}

		return cachedFile;
	}

	public boolean shouldFileBeGenerated(File cachedFile) {
		// A transient date range always regenerates, even when a cached file exists; otherwise a
		// non-null cached file is reused.
		return displayParameters.isTransientDateRange() || cachedFile == null;
	}

	private void generateReport(File cachedFile) throws FileNotFoundException, IOException, InterruptedException {
		// If close inside the try throws, generated stays false, so the finally block closes again
		// and deletes the file.
		BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(cachedFile));
		boolean generated = false;
		try {
			pdfGenerator.generateOutput(fileOutputStream);
			fileOutputStream.close();
			generated = true;
		} finally {
			// If generation throws, the stream is closed and the partial file is removed from
			// the cache.
			if (!generated) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					logger.warn("Could not close report file: " + e.getMessage());
				}
				cachedFile.delete();
			}
		}
	}

	private StringBuffer getEmptyAddressListMessage() {
		StringBuffer sb = new StringBuffer();
		sb.append("Address list is empty");
		sb.append("<br/><br/>");
		sb.append("If you were trying to send the report to a specific user, the user likely has no email address associated with their account.");
		sb.append("<br/>");
		sb.append("If you were trying to send the report to a group, it may be the case that the group has no members, or all of the members also do not have email addresses");
		return sb;
	}

	private void checkForFOPXSLTFile(ReportDataContainer container) throws IOException {
		if (container.getFoXSLT() == null) {
			throw new IOException(
					"No FO-XLST Found - unable to generate PDF");
		}
	}

	private String getNullSafeString(String name) {
		if( name == null) {
			name = "";
		}
		return name;
	}
}
