/*
 * Serves report requests over GET and POST, and takes one of four paths for each request. If a
 * remote server is enabled and this is not a reporting instance, it relays the parameters to that
 * server over HTTP and tags them so that a looped-back request is refused. Otherwise, a request
 * with an extension hint gets the cache path of a cached or newly started background file. A
 * CHARTDIRECTOR request gets a PNG that is rendered into the report cache and then streamed.
 * Anything else is rendered as HTML straight into the response, and failures become an HTML error
 * page.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.display.DisplayManager;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.ReportServletParameterParser;
import com.meldaro.uptime.base.display.output.GeneratedFileManager;
import com.meldaro.uptime.base.display.output.Output;
import com.meldaro.uptime.base.util.Minutes;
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
import java.util.Map;

import javax.mail.SendFailedException;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This is the servlet that runs the report program and displays
 * the various reports.
 *
 */

public class ReportServlet extends HttpServlet {

    private Logger logger = LogManager.getLogger(ReportServlet.class);
    /**
     * This name and value are put at the front of every relayed query string. A request that
     * carries them is treated as already forwarded, so an instance never relays it a second time.
     */
    private String proxyParameter = "proxyRequestSent";
    private String proxyValue = "true";

    /**
     * The remote check comes first, so a non-reporting instance with a remote server renders
     * nothing locally, not even file or chart requests. Every Throwable, including
     * OutOfMemoryError, is caught here so that the client still gets an error page after the
     * failure is logged.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            DisplayParameters dp = getParameters(request);
            String extension = dp.getExtensionHint();

            UptimeConfig config = Uptime.getConfiguration();
            if (config.isRemoteServerEnabled() && !config.isReportingInstance()) {
                // Only a request without proxyRequestSent=true is forwarded. A request that
                // already carries it means this instance has received its own relay.
                if (isInitialProxyRequest(request.getParameter(proxyParameter))) {
                    String remoteReportServer = config.getRemoteReportServer();
                    Integer remotePort = config.getRemoteReportServerPort();
                    forwardToRemoteReportServer(request, response, extension, remoteReportServer, remotePort);
                } else {
                    String message = "Reporting is being incorrectly looped back to itself: please select a different remote report server.";
                    Error error = createError(message);
                    String result = createErrorHtmlPage(error, null);
                    // The #ERROR# prefix marks the body as a failure. forwardToRemoteReportServer
                    // checks for the same prefix before it turns a result into a file URL.
                    result = "#ERROR#" + result;
                    outputResult(response, result);
                }
            } else if (extension != null) {
                GeneratedFileManager fileManager = new GeneratedFileManager();
                // The response holds only the cache path of the waiting page or of the finished
                // file, and the client fetches that path itself.
                File waitingFile = generateFile(dp, extension, fileManager);
                outputFilename(response, waitingFile);
            } else if (isAChart(dp)) {
                generateImageToCacheAndReturnIt(request, response);
            } else {
                Output output = getOutputForReport(dp);
                writeOutputToResponse(response, output);
            }
        } catch (Throwable throwable) {
            logger.error("Error generating report", throwable);
            reportException(throwable, response);
        }
    }

    /**
     * Returns true for any value other than exactly "true", including null when the parameter is
     * absent. For example, null gives true and "true" gives false.
     */
    private boolean isInitialProxyRequest(String requestValue) {
        return !proxyValue.equals(requestValue);
    }

    /**
     * Posts the request's parameters to the remote /report path with a three-minute timeout. A
     * null result from the checker is replaced by a prefixed error page that includes the
     * checker's own message.
     */
    private void forwardToRemoteReportServer(HttpServletRequest request, HttpServletResponse response, String extension, String remoteReportServer, Integer remoteReportServerPort) throws IOException {
        HttpChecker checker = new HttpChecker();
        checker.setTimeout(new Minutes(3));
        String queryString = getQueryStringForProxyCall(request.getParameterMap());
        checker.setPostString(queryString);
        String result = checker.checkHttp(false, remoteReportServer, remoteReportServerPort, "/report");
        if (result == null) {
            String message = "Problems processing request to remote report instance.\n";
            message += checker.getMessage();
            Error error = createError(message);
            result = createErrorHtmlPage(error, null);
            result = "#ERROR#" + result;
        }
        if (extension != null && !result.startsWith("#ERROR#")) {
            result = "http://" + remoteReportServer + ":" + "9999" + "/" + result;
        }
        outputResult(response, result);
    }

    /**
     * Wraps a plain message in a Throwable so that createErrorHtmlPage can render it as a list
     * item.
     */
    private Error createError(String message) {
        return new Error(message);
    }

    /**
     * Puts the proxy marker before the converted parameters. For example, {name=[value]} gives
     * proxyRequestSent=true&name=value.
     */
    public String getQueryStringForProxyCall(Map<String, String[]> pairs) {
        PostToGetConverter converter = new PostToGetConverter();
        String qs = converter.getQueryString(pairs);
        return proxyParameter + "=" + proxyValue + "&" + qs;
    }

    private void outputFilename(HttpServletResponse response, File waitingFile) throws IOException {
        String filename = "reportcache/" + waitingFile.getParentFile().getName() + "/" + waitingFile.getName();
        outputResult(response, filename);
    }

    /**
     * Prints through the response writer without setting a content type.
     */
    private void outputResult(HttpServletResponse response, String result) throws IOException {
        PrintWriter writer = response.getWriter();
        writer.print(result);
    }

    /**
     * Reuses a cached file that has the same unique value string and extension, unless the date
     * range is transient. Otherwise it creates a php waiting page and a target file, then starts a
     * ReportGeneratorThread to produce the report.
     */
    private File generateFile(DisplayParameters dp, String extension, GeneratedFileManager fileManager) throws Exception {
        File reportCacheRoot = Uptime.getConfiguration().getReportCacheRoot();
        fileManager.setRootDirectory(reportCacheRoot);

        String uniqueValueString = dp.getUniqueValueString();
        File waitingFile = fileManager.lookupFile(uniqueValueString, extension);

        if (dp.isTransientDateRange() || (waitingFile == null)) {
            waitingFile = fileManager.getNewFile("msg", uniqueValueString, "php");
            File reportFile = fileManager.getNewFile(null, uniqueValueString, extension);

            ReportGeneratorThread reportThread = new ReportGeneratorThread(this, waitingFile, reportFile, dp);
            // writeWaitingPage runs on the request thread before the generator thread starts.
            reportThread.writeWaitingPage();
            reportThread.start();
        }
        // This is the cached report file itself when one was found, or the waiting page when
        // generation was started.
        return waitingFile;
    }

    private boolean isAChart(DisplayParameters dp) {
        return dp.getOutputType().equalsIgnoreCase("CHARTDIRECTOR");
    }

    /**
     * Parses the request again instead of reusing doGet's parameters. It renders the PNG only when
     * no cached file with the same unique value string exists.
     */
    private void generateImageToCacheAndReturnIt(HttpServletRequest request, HttpServletResponse response) throws FileNotFoundException, Throwable, IOException {
        DisplayParameters dp = getParameters(request);

        GeneratedFileManager fileManager = new GeneratedFileManager();
        fileManager.setRootDirectory(Uptime.getConfiguration().getReportCacheRoot());

        String uniqueValueString = dp.getUniqueValueString();
        String imageExtension = "png";
        File imageOnDisk = fileManager.lookupFile(uniqueValueString, imageExtension);

        if (imageOnDisk == null) {
            Output output = getOutputForReport(dp);
            imageOnDisk = fileManager.getNewFile(null, uniqueValueString, imageExtension);
            FileOutputStream fos = new FileOutputStream(imageOnDisk);
            // written stays false if generation or the close fails. In that case the finally block
            // closes the stream and deletes the partial file, so lookupFile cannot serve a
            // truncated image on later requests.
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

        // Copies the file to the response one byte at a time until read returns -1. No content
        // type is set on this path.
        ServletOutputStream os = response.getOutputStream();
        int c;
        FileInputStream fis = new FileInputStream(imageOnDisk);
        while ((c = fis.read()) != -1) {
            os.write(c);
        }
        fis.close();
        os.close();
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doGet(request, response);
    }

    private DisplayParameters getParameters(HttpServletRequest request) {
        ReportServletParameterParser parser = new ReportServletParameterParser(request);
        DisplayParameters dp = parser.getDisplayParameters();
        return dp;
    }

    private Output getOutputForReport(DisplayParameters params) {
        return (new DisplayManager()).run(params);
    }

    /**
     * The content type is set before any output is generated. The flush is needed because the
     * BufferedOutputStream is never closed.
     */
    private void writeOutputToResponse(HttpServletResponse response, Output output) throws Throwable {
        OutputStream outputStream = new BufferedOutputStream(response.getOutputStream());

        response.setContentType("text/html");

        output.generateOutput(outputStream);
        outputStream.flush();
    }

    private void reportException(Throwable t, HttpServletResponse response) throws IOException {
        // The writer uses the platform default encoding. It is passed on so that
        // SendFailedException items can be printed through it.
        PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
        out.println(createErrorHtmlPage(t, out));
        out.flush();
    }

    private String createErrorHtmlPage(Throwable t, PrintWriter out) {
        // Walks the whole cause chain and adds one list item per Throwable. OutOfMemoryError gets
        // a fixed hint, NullPointerException gets "Null Pointer", and any other cause gets its
        // escaped message.
        StringBuffer buffer = getHTMLHeader("Report Generation Error", null);

        buffer.append("<ul>");
        for (Throwable cause = t; cause != null; cause = cause.getCause())
            if (cause instanceof OutOfMemoryError) {
                buffer.append("<li>up.time was unable to generate your report because there was too much detailed data.");
                buffer.append("<br/>");
                buffer.append("You might want to try reducing the time period or the number of systems in the report.</li>");
            } else if (cause instanceof SendFailedException)
                handleSendFailedException(out, cause);
            else if (cause instanceof NullPointerException)
                buffer.append("<li>Null Pointer</li>");
            else {
                String message = cause.getMessage();
                // Newlines are replaced after escaping, so they survive as line breaks. For
                // example, the message a<b followed by a newline and c gives <li>a&lt;b<br>c</li>.
                buffer.append("<li>" + escapeHtml(message).replace("\n", "<br>") + "</li>");
            }
        buffer.append("</ul>");

        StringBuffer footer = getHTMLFooter();
        buffer.append(footer.toString());
        return buffer.toString();
    }

    /**
     * Prints straight to out rather than into the page buffer. The cause is the text before the
     * first ';', and the text between the first '<' and '>' is appended after ": ". For example,
     * "Send failed; <>" gives "Send failed: Address is empty". If an index is out of range, for
     * example when there is no '>' or no ';', the whole message is used with no address.
     */
    private void handleSendFailedException(PrintWriter out, Throwable cause) {
        String message = cause.getMessage();
        String address = null;
        String causeMessage = null;

        try {
            address = ": " + message.substring(message.indexOf("<") + 1, message.indexOf(">"));
            // nothing between the angle brackets
            if (": ".equals(address))
                address = ": Address is empty";
            causeMessage = message.substring(0, message.indexOf(";"));
        } catch (Exception e) {
            address = "";
            causeMessage = message;
        }
        out.println("<li>" + escapeHtml(causeMessage) + escapeHtml(address) + "</li>");
    }

    private static String escapeHtml(String value) {
        // String.valueOf turns null into the text "null". The five listed characters are replaced,
        // so for example a<b becomes a&lt;b.
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Closes the div, cell, rows and tables left open by getHTMLHeader, and adds a Close button
     * that calls the page's Close() script.
     */
    public StringBuffer getHTMLFooter() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("</div>\n");
        buffer.append("</td>\n");
        buffer.append("</tr>\n");
        buffer.append("<tr>\n");
        buffer.append("<td>\n");
        buffer.append("<table  width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
        buffer.append("<tr> \n");
        buffer.append("<td class=\"FooterButtons\"><input type=\"button\" name=\"pageClose\" value=\"Close\" class=\"FormButton\" onClick=\"Close();\"></td>\n");
        buffer.append("</tr>\n");
        buffer.append("</table>\n");
        buffer.append("</td>\n");
        buffer.append("</tr>\n");
        buffer.append("</table>\n");
        buffer.append("</body>\n");
        buffer.append("</html>\n");

        return buffer;
    }

    /**
     * headMeta, when not null, goes inside head before the title. title is inserted without
     * escaping, both in the title element and in the title bar. A div, a cell, a row and a table
     * are left open for the page body.
     */
    public StringBuffer getHTMLHeader(String title, String headMeta) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
        buffer.append("<html>\n");
        buffer.append("<head>\n");

        if (headMeta != null) {
            buffer.append(headMeta);
            buffer.append("\n");
        }

        buffer.append("<title>");
        buffer.append(title);
        buffer.append("</title>\n");
        buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        buffer.append("<link href=\"/styles/uptime.css\" rel=\"stylesheet\" type=\"text/css\">\n");
        buffer.append("<script language=\"JavaScript\" type=\"text/JavaScript\" src=\"/scripts/html_functions.js\"></script>\n");
        buffer.append("</head>\n");
        buffer.append("<body bgcolor=\"#FFFFFF\" text=\"#333333\" leftmargin=\"0\" topmargin=\"0\" bgproperties=\"fixed\" rightmargin=\"0\" bottommargin=\"0\">\n");

        buffer.append("<table cellpadding=\"10\" cellspacing=\"0\" border=\"0\" width=\"99%\">\n");
        buffer.append("<tr valign=\"top\">\n");
        buffer.append("<td>\n");
        buffer.append("<table  width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
        buffer.append("<tr>\n");
        buffer.append("<td class=\"TitleBar\">");
        buffer.append(title);
        buffer.append("</td>\n");
        buffer.append("</tr>\n");
        buffer.append("</table>\n");
        buffer.append("</td>\n");
        buffer.append("</tr>\n");
        buffer.append("<tr>\n");
        buffer.append("<td>\n");
        buffer.append("<div style=\"height:auto;\" class=\"Info\">\n");
        return buffer;
    }
}
