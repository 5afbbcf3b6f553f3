/*
 * Serves report requests, by GET or POST, after turning them into DisplayParameters; run-on-demand
 * reports have theirs rebuilt from the stored report and its user. When remote reporting is on,
 * the parameters are re-posted to another instance's /report path with remoteRequest=true, and its
 * answer is relayed. Otherwise charts are served from a PNG cache, and reports without an
 * extension hint render straight into the response. Reports with an extension hint are built by a
 * ReportGeneratorThread, and the path of their polling page is returned at once. Failures return
 * an HTML error page; answers meant for a forwarding instance carry the #ERROR# prefix.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.display.DisplayManager;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.ReportServletParameterParser;
import com.meldaro.uptime.base.display.output.GeneratedFileManager;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.display.report.stored.RunOnDemandReportParser;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.persist.StoredReportByIdAndUserLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.http.HttpChecker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.mail.SendFailedException;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportServlet extends HttpServlet {
    /**
     * Name of the flag that marks a request as forwarded from another instance.
     * getQueryStringForProxyCall adds it and canHandleThisRequestType checks it.
     */
    private static final String remoteRequest = "remoteRequest";

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Parsed outside the try, so a failure while parsing or loading a stored report escapes
        // doGet instead of producing the error page.
        DisplayParameters dp = getParameters(request);
        try {
            UptimeConfig config = Uptime.getConfiguration();
            if (!canHandleThisRequestType(request, response, dp, config)) return;
            String extension = dp.getExtensionHint();
            // A reporting instance never forwards, so a request forwarded to it is handled here
            // rather than passed on again.
            if (isRemoteServerEnabled(dp, config)) {
                String remoteReportServer = getRemoteServer(dp, config);
                Integer remotePort = getRemotePort(dp, config);
                forwardToRemoteReportServer(request, response, extension, remoteReportServer, remotePort);
                return;
            }
            // With no extension hint, the result goes straight into this response. With one, only
            // the path of a polling page or cached file is returned, and the report is built in
            // the background.
            if (extension == null) {
                if (isAChart(dp)) {
                    generateImageToCacheAndReturnIt(request, response);
                } else {
                    Output output = getOutputForReport(dp);
                    output.setDisplayParameters(dp);
                    writeOutputToResponse(response, output);
                }
            } else {
                GeneratedFileManager fileManager = new GeneratedFileManager();
                File waitingFile = generateFile(dp, extension, fileManager);
                outputFilename(response, waitingFile);
            }
        } catch (Throwable t) {
            StackLogger.error(this, t, "Error generating report.");
            // Requests with the ReportTestConfig command get the error page without its footer.
            reportException(t, response, isTestReportConfiguration(dp));
        }
    }

    private boolean canHandleThisRequestType(HttpServletRequest request, HttpServletResponse response, DisplayParameters dp, UptimeConfig config) throws IOException {
        // A request marked as remote is refused unless this instance is configured as a reporting
        // instance.
        if ("true".equals(request.getParameter(remoteRequest)) && !config.isReportingInstance()) {
            printError("The configured remote reporting server is not a Reporting Instance.", response, dp);
            return false;
        }
        return true;
    }

    private void printError(String message, HttpServletResponse response, DisplayParameters dp) throws IOException {
        Error error = createError(message);
        String result = createErrorHtmlPage(error, null, isTestReportConfiguration(dp));
        // The #ERROR# prefix lets the forwarding instance tell an error apart from a normal
        // answer; forwardToRemoteReportServer skips URL building for such results.
        result = "#ERROR#" + result;
        outputResult(response, result);
    }

    private Integer getRemotePort(DisplayParameters dp, UptimeConfig config) {
        // For ReportTestConfig, the port comes from the posted "port" value. If that value is
        // missing or not numeric, Integer.valueOf throws, and doGet turns that into the error
        // page.
        if (isTestReportConfiguration(dp)) {
            Map<String, String> postParameters = dp.getMiscellaneous();
            String port = postParameters.get("port");
            return Integer.valueOf(port);
        }
        return config.getRemoteReportServerPort();
    }

    private String getRemoteServer(DisplayParameters dp, UptimeConfig config) {
        // For ReportTestConfig, the host comes from the posted "server" value instead of the
        // configuration.
        if (isTestReportConfiguration(dp)) {
            Map<String, String> postParameters = dp.getMiscellaneous();
            return postParameters.get("server");
        }
        return config.getRemoteReportServer();
    }

    private boolean isRemoteServerEnabled(DisplayParameters dp, UptimeConfig config) {
        // Checked first, so a reporting instance never forwards, even when a test request posts
        // enabled=true.
        if (config.isReportingInstance()) return false;
        if (isTestReportConfiguration(dp)) {
            Map<String, String> postParameters = dp.getMiscellaneous();
            String enabled = postParameters.get("enabled");
            return "true".equals(enabled);
        }
        return config.isRemoteServerEnabled();
    }

    private void forwardToRemoteReportServer(HttpServletRequest request, HttpServletResponse response, String extension, String remoteReportServer, Integer remoteReportServerPort) throws IOException {
        HttpChecker checker = new HttpChecker();
        // The remote call is given three minutes.
        checker.setTimeout(new Minutes(3));
        String result;
        // An empty host name is reported as an error before any connection is tried.
        if (remoteReportServer.isEmpty()) {
            printError("Host Name is required when remote reporting is enabled.", response, getParameters(request));
            return;
        }
        Map<String, String[]> parameterMap = getParametersMap(request);
        String queryString = getQueryStringForProxyCall(parameterMap);
        checker.setPostString(queryString);
        result = checker.checkHttp(false, remoteReportServer, remoteReportServerPort, "/report");
        // A null result means the remote call failed, and checker.getMessage supplies the reason.
        if (result == null) {
            String message = "Problems processing request to remote report instance.<br>";
            message += checker.getMessage();
            Error error = createError(message);
            DisplayParameters input = getParameters(request);
            // For a test request, the answer is a header plus the raw message, with no footer and
            // no newline conversion. Otherwise it is a full error page built from the message,
            // with newlines turned into <br>.
            if (isTestReportConfiguration(input)) {
                ReportHtmlHelper htmlHelper = new ReportHtmlHelper();
                result = htmlHelper.getHTMLHeader("Report Generation Error", null);
                result = result + message;
            } else {
                result = createErrorHtmlPage(error, null, isTestReportConfiguration(input));
            }
            result = "#ERROR#" + result;
        }
        // the remote server answers with a path relative to itself; turn it into a full URL
        if (extension != null && !result.startsWith("#ERROR#")) {
            result = "http://" + remoteReportServer + ":" + "9999" + "/" + result;
        }
        outputResult(response, result);
    }

    private Map getParametersMap(HttpServletRequest request) {
        // The servlet API returns an immutable parameter map, so it is copied into a HashMap
        // before any test keys are removed.
        Map<String, String[]> mutableMap = new HashMap<String, String[]>(request.getParameterMap());
        if (isTestReportConfiguration(getParameters(request))) {
            // The enabled, server and port overrides only set up this instance's test and are not
            // sent on to the remote server.
            stripTestParameters(mutableMap);
        }

        return mutableMap;
    }

    private void stripTestParameters(Map<String, String[]> parameterMap) {
        parameterMap.remove("enabled");
        parameterMap.remove("server");
        parameterMap.remove("port");
    }

    private boolean isTestReportConfiguration(DisplayParameters parameters) {
        // An exact, case-sensitive match on the command name.
        return parameters.getCommandName().equals("ReportTestConfig");
    }

    private Error createError(String message) {
        // Newlines become <br> so multi-line messages keep their breaks in HTML. The
        // java.lang.Error only carries the text into createErrorHtmlPage's cause loop.
        message = message.replace("\n", "<br>");
        return new Error(message);
    }

    public String getQueryStringForProxyCall(Map<String, String[]> pairs) {
        PostToGetConverter converter = new PostToGetConverter();
        String qs = converter.getQueryString(pairs);
        // The flag always comes first. For {name=[value]} the result is
        // "remoteRequest=true&name=value", as the test checks.
        return remoteRequest + "=true" + "&" +
                qs;
    }

    private void outputFilename(HttpServletResponse response, File waitingFile) throws IOException {
        // Builds a relative path from the cache subdirectory name and the file name; for example,
        // directory "ab" and file "r.php" give "reportcache/ab/r.php".
        String filename = "reportcache/" + waitingFile.getParentFile().getName() + "/" + waitingFile.getName();
        outputResult(response, filename);
    }

    private void outputResult(HttpServletResponse response, String result) throws IOException {
        PrintWriter writer = response.getWriter();
        writer.print(result);
    }

    private File generateFile(DisplayParameters dp, String extension, GeneratedFileManager fileManager) throws Exception {
        File reportCacheRoot = Uptime.getConfiguration().getReportCacheRoot();
        fileManager.setRootDirectory(reportCacheRoot);
        String uniqueValueString = dp.getUniqueValueString();
        // lookupFile returns an earlier file for the same unique value string and extension, or
        // null. When a file is found, its path is returned and nothing is regenerated.
        File waitingFile = fileManager.lookupFile(uniqueValueString, extension);
        // A transient date range skips the cache and always starts a new generation.
        if (dp.isTransientDateRange() || waitingFile == null) {
            waitingFile = fileManager.getNewFile("msg", uniqueValueString, "php");
            File reportFile = fileManager.getNewFile(null, uniqueValueString, extension);
            ReportGeneratorThread reportThread = new ReportGeneratorThread(waitingFile, reportFile, dp);
            // The waiting page is written before start(), so the returned page exists at once, and
            // run's linking or error page later overwrites it rather than the other way round.
            reportThread.writeWaitingPage();
            reportThread.start();
        }
        return waitingFile;
    }

    private boolean isAChart(DisplayParameters dp) {
        // Matches the output type ignoring case.
        return (dp.getOutputType().equalsIgnoreCase("CHARTDIRECTOR"));
    }

    private void generateImageToCacheAndReturnIt(HttpServletRequest request, HttpServletResponse response) throws FileNotFoundException, Throwable, IOException {
        // Parameters are parsed again from the request, which also reloads a run-on-demand stored
        // report.
        DisplayParameters dp = getParameters(request);

        GeneratedFileManager fileManager = new GeneratedFileManager();
        fileManager.setRootDirectory(Uptime.getConfiguration().getReportCacheRoot());
        String uniqueValueString = dp.getUniqueValueString();
        String imageExtension = "png";
        // Charts are cached as PNG under the same unique value string, so a repeat request streams
        // the stored file without regenerating it.
        File imageOnDisk = fileManager.lookupFile(uniqueValueString, imageExtension);
        if (imageOnDisk == null) {
            Output output = getOutputForReport(dp);
            imageOnDisk = fileManager.getNewFile(null, uniqueValueString, imageExtension);
            FileOutputStream fos = new FileOutputStream(imageOnDisk);
            // written stays false if generateOutput or close throws. The stream is then closed and
            // the partial PNG deleted, so no broken image stays in the cache, and the exception
            // still reaches doGet.
            boolean written = false;
            try {
                output.generateOutput(fos);
                fos.flush();
                fos.close();
                written = true;
            } finally {
                if (!written) {
                    try {
                        fos.close();
                    } finally {
                        imageOnDisk.delete();
                    }
                }
            }
        }
        ServletOutputStream os = response.getOutputStream();
        FileInputStream fis = new FileInputStream(imageOnDisk);
        int c;
        // Copies one byte per read call until the end of the stream.
        while ((c = fis.read()) != -1) {
            os.write(c);
        }
        fis.close();
        os.close();
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // POST is handled exactly like GET.
        doGet(request, response);
    }

    private DisplayParameters getParameters(HttpServletRequest request) {
        ReportServletParameterParser parser = new ReportServletParameterParser(request);
        DisplayParameters initialRequest = parser.getDisplayParameters();
        // A run-on-demand request is replaced entirely by parameters rebuilt from the stored
        // report; only its id and username are taken from the request.
        if (initialRequest.isRunOnDemandReport()) {
            Long runOnDemandReportId = initialRequest.getRunOnDemandReportId();
            String username = initialRequest.getUsername();
            DisplayParameters expandedParametersForReport = getParametersForReport(runOnDemandReportId, username);
            return expandedParametersForReport;
        } else {
            return initialRequest;
        }
    }

    private DisplayParameters getParametersForReport(Long storedReportId, String username) {
        StoredReport storedReport = loadStoredReport(storedReportId, username);
        RunOnDemandReportParser onDemandParser = new RunOnDemandReportParser();
        return onDemandParser.createDisplayParameters(storedReport);
    }

    private StoredReport loadStoredReport(Long storedReportId, String username) {
        StoredReportByIdAndUserLoader storedReportLoader = new StoredReportByIdAndUserLoader();
        storedReportLoader.setReportId(storedReportId);
        StoredReport storedReport = storedReportLoader.execute();
        // The user is looked up by name and attached to the stored report before parameters are
        // created from it.
        User user = getUser(username);
        storedReport.setUptimeUser(user);
        return storedReport;
    }

    private User getUser(String username) {
        UserByUsernameLoader userLoader = new UserByUsernameLoader();
        userLoader.setUsername(username);
        return userLoader.execute();
    }

    private Output getOutputForReport(DisplayParameters params) {
        return new DisplayManager().run(params);
    }

    private void writeOutputToResponse(HttpServletResponse response, Output output) throws Throwable {
        // The content type is set before generateOutput writes, because headers cannot change once
        // the response is committed. The buffer is flushed but not closed.
        OutputStream outputStream = new BufferedOutputStream(response.getOutputStream());
        response.setContentType("text/html");
        output.generateOutput(outputStream);
        outputStream.flush();
    }

    private void reportException(Throwable t, HttpServletResponse response, boolean shouldGenerateFooter) throws IOException {
        PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
        out.println(createErrorHtmlPage(t, out, shouldGenerateFooter));
        out.flush();
    }

    /**
     * out is used only for SendFailedException causes, which are written straight to it rather
     * than into the returned string, so they appear before the page. printError passes null along
     * with an Error that has no cause.
     */
    private String createErrorHtmlPage(Throwable t, PrintWriter out, boolean isResultDisplayedInline) {
        StringBuilder buffer = new StringBuilder();
        ReportHtmlHelper htmlHelper = new ReportHtmlHelper();
        buffer.append(htmlHelper.getHTMLHeader("Report Generation Error", null));
        buffer.append("<ul>");
        // Each cause in the chain adds one item; for example, IOException("disk full") caused by a
        // NullPointerException yields "<li>disk full</li><li>Null Pointer</li>".
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof java.lang.OutOfMemoryError) {
                buffer.append("<li>up.time was unable to generate your report because there was too much detailed data." +
                        "<br/>You might want to try reducing the time period or the number of systems in the report.</li>");
            } else if (cause instanceof SendFailedException) {
                handleSendFailedException(out, cause);
            } else if (cause instanceof java.lang.NullPointerException) {
                buffer.append("<li>Null Pointer</li>");
            } else {
                String message = cause.getMessage();
                buffer.append("<li>" + message + "</li>");
            }

        }
        buffer.append("</ul>");
        // The footer is left off when the result is shown inline, which doGet requests for
        // ReportTestConfig.
        if (!isResultDisplayedInline) {
            String footer = htmlHelper.getHTMLFooter();
            buffer.append(footer);
        }
        return buffer.toString();
    }

    private void handleSendFailedException(PrintWriter out, Throwable cause) {
        String message = cause.getMessage();
        String address = null;
        String causeMessage = null;
        try {
            // The address is the text between the first '<' and the first '>', and the cause is
            // the text before the first ';'. For example, "Send failed; <>" gives "<li>Send
            // failed: Address is empty</li>".
            String extractedAddress = message.substring(message.indexOf('<') + 1, message.indexOf('>'));
            address = ": " + extractedAddress;
            if (extractedAddress.length() == 0)
                address = ": Address is empty";
            causeMessage = message.substring(0, message.indexOf(';'));
        } catch (Exception e) {
            // A message without '>' or ';', such as "Bad", makes substring throw. The whole
            // message is then shown with no address.
            address = "";
            causeMessage = message;
        }
        out.println("<li>" + causeMessage + address + "</li>");
    }
}
