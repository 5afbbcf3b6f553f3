/*
 * Delivers a report PDF by running a configured email script once per recipient instead of sending
 * mail directly. The PDF is written to a file in the report cache and reused on later calls. It is
 * regenerated when the date range is transient or no cached file exists. Each script run receives
 * the attachment path, report names and the recipient's address and personal name as environment
 * variables. The text written to the output stream is either an explanation of an empty address
 * list or the string that sendScriptEmail returns.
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
import java.util.concurrent.ExecutionException;

import javax.mail.internet.InternetAddress;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OutputReportPDFScript extends Output {
    private static final Logger logger = LogManager.getLogger(OutputReportPDFScript.class);
    /**
     * When null, a new ProcessBuilderShell is created for each executor; a test can inject a fake
     * shell here.
     */
    private ProcessBuilderShell processShellOverride = null;
    private final OutputReportPDF pdfGenerator;

    public OutputReportPDFScript(DataContainer data) {
        super(data);
        pdfGenerator = new OutputReportPDF(data);
    }

    public void setProcessShellOverride(ProcessBuilderShell processShell) {
        this.processShellOverride = processShell;
    }

    @Override
    public void generateOutput(OutputStream out) throws IOException, InterruptedException, ExecutionException {
        ReportDataContainer container = (ReportDataContainer) this.data;
        // Throws IOException before any file is generated or any script is run.
        checkForFOPXSLTFile(container);

        StringBuilder sb = new StringBuilder();
        // With no recipients, nothing is rendered and the page shows the explanatory message.
        if (displayParameters.getEmailList().isEmpty()) {
            sb.append(getEmptyAddressListMessage());
        } else {
            sb.append(sendScriptEmail(container));
        }
        writeOutput(out, sb);

    }

    protected String sendScriptEmail(ReportDataContainer container)
        throws FileNotFoundException, IOException, InterruptedException, ExecutionException {
        List<InternetAddress> addressList = this.displayParameters.getEmailList();
        // The file is generated or looked up once, before the loop, and shared by every recipient.
        File reportFile = getGeneratedReportPDFFile();
        File scriptFile = Uptime.getConfiguration().getReportEmailScript();
        // One executor serves all recipients. The per-recipient variables are set again before
        // each run.
        ScriptExecutor scriptExecutor = createScriptExecutor(container, reportFile, scriptFile);
        StringBuilder resultMessage = new StringBuilder();
        // The first failing run throws, and later addresses are not processed. When every run
        // succeeds the method returns an empty string.
        for (InternetAddress address : addressList) {
            executeScript(scriptExecutor, address);
        }

        return resultMessage.toString();
    }

    private void executeScript(ScriptExecutor scriptExecutor, InternetAddress address)
        throws IOException, InterruptedException, ExecutionException {
        scriptExecutor.addEnvironmentVariable("UPTIME_EMAIL", address.getAddress());
        // A null personal name is passed as an empty string.
        scriptExecutor.addEnvironmentVariable("UPTIME_USERNAME", getNullSafeString(address.getPersonal()));
        int exitCode = scriptExecutor.execute();

        // A non-zero exit code becomes an IOException that carries the script's standard error.
        if (exitCode != 0) {
            String msg = "Could not execute script: exit=" + exitCode + ": " + scriptExecutor.getStandardErr();
            logger.warn(msg);
            throw new IOException(msg);
        }
    }

    private ScriptExecutor createScriptExecutor(ReportDataContainer container, File reportFile, File scriptFile) {
        ScriptExecutor scriptExecutor = new ScriptExecutor();

        // Each script run is limited to 15 minutes.
        scriptExecutor.setTimeout(new Minutes(15));
        scriptExecutor.setShell(getProcessShell());
        scriptExecutor.setScriptFile(scriptFile);
        scriptExecutor.addEnvironmentVariable("UPTIME_ATTACHMENT", reportFile.getAbsolutePath());
        scriptExecutor.addEnvironmentVariable("UPTIME_REPORTNAME", getNullSafeString(container.getReportName()));
        scriptExecutor.addEnvironmentVariable("UPTIME_REPORTSAVEDNAME",
                                              getNullSafeString(displayParameters.getSaveAsName()));
        return scriptExecutor;
    }

    private ProcessBuilderShell getProcessShell() {
        ProcessBuilderShell shell = new ProcessBuilderShell();
        if (this.processShellOverride != null) {
            shell = this.processShellOverride;
        }
        return shell;
    }

    /**
     * The cache key is the display parameters' unique value string with the extension "pdf". A
     * null lookup result, or a transient range, triggers a fresh render into a new file created
     * with the prefix "scripted".
     */
    private File getGeneratedReportPDFFile() throws FileNotFoundException, IOException, InterruptedException {
        GeneratedFileManager fileManager = new GeneratedFileManager();
        fileManager.setRootDirectory(Uptime.getConfiguration().getReportCacheRoot());

        String uniqueValueString = displayParameters.getUniqueValueString();
        String extension = "pdf";

        File cachedFile = fileManager.lookupFile(uniqueValueString, extension);
        if (shouldFileBeGenerated(cachedFile)) {
            cachedFile = fileManager.getNewFile("scripted", uniqueValueString, extension);
            generateReport(cachedFile);
        }

        return cachedFile;
    }

    /**
     * Public so tests can check it directly. A cached file is reused only when the range is not
     * transient.
     */
    public boolean shouldFileBeGenerated(File cachedFile) {
        return (displayParameters.isTransientDateRange() || cachedFile == null);
    }

    private void generateReport(File cachedFile)
        throws FileNotFoundException, IOException, InterruptedException {

        // Rendering goes through pdfGenerator, so it waits for a permit under the shared PDF
        // limit.
        BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(cachedFile));
        boolean generated = false;
        try {
            pdfGenerator.generateOutput(fileOutputStream);
            // If this first close throws, generated stays false, so the finally block closes again
            // and deletes the file.
            fileOutputStream.close();
            generated = true;
        } finally {
            // If rendering throws, the stream is closed and the partial file is removed from the
            // cache.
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

    /**
     * The test compares this text character for character, so any change must be made there too.
     */
    private String getEmptyAddressListMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("Address list is empty");
        sb.append("<br/><br/>");
        sb.append("If you were trying to send the report to a specific user, "
                  + "the user likely has no email address associated with their account.");
        sb.append("<br/>");
        sb.append("If you were trying to send the report to a group, "
                  + "it may be the case that the group has no members, or all of the members "
                  + "also do not have email addresses");
        return sb.toString();
    }

    private void checkForFOPXSLTFile(ReportDataContainer container) throws IOException {
        if (container.getFoXSLT() == null) {
            throw new IOException("No FO-XLST Found - unable to generate PDF");
        }
    }

    /**
     * Maps null to an empty string, so environment variables never receive null.
     */
    private String getNullSafeString(String name) {
        if (name == null) {
            name = "";
        }
        return name;
    }
}
