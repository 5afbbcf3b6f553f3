/*
 * Forwards license checks and reloads from a UI-only instance to the monitoring station's command
 * servlet over HTTP. Each public method builds a subCommand string, getServletResponseTo fetches
 * the URL, and parseServletOutput turns the JSON reply into a ServletResponse. A missing servlet
 * URL, any caught HTTP or IO failure, an unknown key or a NOT_MONITORING_INSTANCE key becomes an
 * ERROR response with a debug log line. The two validity methods turn ERROR, a non-STRING key or
 * an unrecognised value into an Exception. isMonitoringStationUp and runReloadLicenseFile only
 * inspect the response code.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.LicenseProxyCommand;
import com.meldaro.uptime.base.command.LicenseProxyCommand.ResponseKey;
import com.meldaro.uptime.erdc.http.HttpErrorException;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import java.io.IOException;

import org.apache.commons.httpclient.HttpException;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

public class LicenseProxyCommandExecutor {

    private static final Logger logger = LogManager.getLogger(LicenseProxyCommandExecutor.class);

    /**
     * Logged on communication errors, and also used as the message of exceptions thrown by the
     * validity methods.
     */
    private static final String ERROR_COMMUNICATING_MESSAGE = "Error communicating with the Monitoring Station (check UI-Only Instance configuration)";
    private static final String UNEXPECTED_RESPONSE_MESSAGE = "Monitoring Station gave an unexpected response.";
    private static final String NOT_MONITORING_INSTANCE_MESSAGE = "Not communicating with a Monitoring Station (check UI-Only Instance configuration)";

    public static boolean isMonitoringStationUp() {
        logger.debug("Running License Check on Monitoring Station...");
        ServletResponse response = getServletResponseTo("VALIDITY_CHECK");
        // Any OK response counts as up, whatever its key or data.
        return ServletResponseCode.ERROR != response.getCode();
    }
    
    public static void runReloadLicenseFile() {
        logger.debug("Running License Reload on Monitoring Station...");
        ServletResponse output = getServletResponseTo("RELOAD");
        // Failure is only logged at debug level, and the caller gets no result.
        if (output.getCode().is(ServletResponseCode.OK)) {
            logger.debug("License Reload on Monitoring Station succeeded.");
        } else {
            logger.debug("License Reload on Monitoring Station failed.");
        }
    }

    public static boolean licenseWillBeViolated(HostCensusInfo hostCensusInfo) throws Exception {
        logger.debug("Running License Validity Check on Monitoring Station...");
        ServletResponse response = getServletResponseTo(getLicenseValidityCheckCommand(hostCensusInfo));
        // The answer is inverted relative to the station's reply: VALID means no violation and
        // INVALID means a violation.
        if (equals(LicenseProxyCommand.ResponseValue.VALID, response))
            return false;
        if (equals(LicenseProxyCommand.ResponseValue.INVALID, response))
            return true;
        // Reached when the reply is OK with a STRING key but its value is neither VALID nor
        // INVALID.
        throw new Exception(ERROR_COMMUNICATING_MESSAGE);
    }

    public static boolean licenseValidIfAddingElements(int elementsToAdd) throws Exception {
        logger.debug("Running License Validity Check on Monitoring Station...");
        ServletResponse response = getServletResponseTo(getLicenseValidIfAddingElementsCommand(elementsToAdd));
        if (equals(LicenseProxyCommand.ResponseValue.VALID, response))
            return true;
        if (equals(LicenseProxyCommand.ResponseValue.INVALID, response))
            return false;
        throw new Exception(ERROR_COMMUNICATING_MESSAGE);
    }

    /**
     * Checks the code before the key because ERROR responses carry a null key and null data. Only
     * then is the data's "value" compared with the enum constant's name.
     */
    private static boolean equals(LicenseProxyCommand.ResponseValue value, ServletResponse response) throws Exception {
        if (ServletResponseCode.ERROR == response.getCode()) {
            throw new Exception(ERROR_COMMUNICATING_MESSAGE);
        }
        if (LicenseProxyCommand.ResponseKey.STRING != response.getKey()) {
            throw new Exception(UNEXPECTED_RESPONSE_MESSAGE);
        }
        return value.name().equals(response.getData().get("value"));
    }

    private static String getLicenseValidityCheckCommand(HostCensusInfo hostCensusInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("CHECK_VALIDITY_IF_ELEMENT_MONITORED");
        // These pairs follow the subCommand value in the final URL, as in
        // ...&subCommand=CHECK_VALIDITY_IF_ELEMENT_MONITORED&hostname=h&monitored=true&systemSubTypeId=n,
        // so they arrive as separate query parameters.
        builder.append("&" + "hostname" + "=" + hostCensusInfo.getHostName());
        builder.append("&" + "monitored" + "=" + hostCensusInfo.isMonitored());
        // The info must carry a subtype, since its id is read directly.
        builder.append("&" + "systemSubTypeId" + "=" + hostCensusInfo.getSubType().id);
        return builder.toString();
    }

    private static String getLicenseValidIfAddingElementsCommand(int elementsToAdd) {
        StringBuilder builder = new StringBuilder();
        builder.append("LICENSE_VALID_IF_ADDING_ELEMENTS");
        builder.append("&" + "elementsToAdd" + "=" + elementsToAdd);
        return builder.toString();
    }

    private static ServletResponse getServletResponseTo(String command) {
        HttpFetcher fetcher = new HttpFetcher();
        String monitoringStationCommandServlet = Uptime.getConfiguration().getUiOnlyInstanceMonitoringStationCommandServletUrl();
        // Without a configured URL no request is made, and the caller sees an ERROR response.
        if (monitoringStationCommandServlet == null) {
            logger.debug("No command URL specified for monitoring station");
            return errorResponse();
        }
        String url = monitoringStationCommandServlet + "?command=LICENSE_PROXY&subCommand="
                + command;
        String output;
        try {
            // Each of the three caught exception types maps to a logged ERROR response; exceptions
            // raised while parsing the JSON are not caught here and propagate.
            output = fetcher.checkHttp(url);
            return parseServletOutput(output);
        } catch (HttpException e) {
            return getErrorResponseAndLog();
        } catch (IOException e) {
            return getErrorResponseAndLog();
        } catch (HttpErrorException e) {
            return getErrorResponseAndLog();
        }
    }

    private static ServletResponse parseServletOutput(String output) {
        JSONObject response = new JSONObject(output);
        ResponseKey key = LicenseProxyCommand.ResponseKey.fromName(response.getString("key"));
        if (key == null) {
            logger.debug(UNEXPECTED_RESPONSE_MESSAGE);
            return errorResponse();
        }
        // The station answered but reports that it is not a monitoring instance, which is treated
        // as an error.
        if (key == ResponseKey.NOT_MONITORING_INSTANCE) {
            logger.debug(NOT_MONITORING_INSTANCE_MESSAGE);
            return errorResponse();
        }

        // The reply must contain a data object, since org.json throws JSONException when it is
        // missing.
        return okResponse(key, response.getJSONObject("data"));
    }

    private static ServletResponse okResponse(ResponseKey key, JSONObject data) {
        return new ServletResponse(ServletResponseCode.OK, key, data);
    }

    private static ServletResponse errorResponse() {
        return new ServletResponse(ServletResponseCode.ERROR, null, null);
    }

    private static ServletResponse getErrorResponseAndLog() {
        logger.debug(ERROR_COMMUNICATING_MESSAGE);
        return errorResponse();
    }

    private enum ServletResponseCode{
        OK, ERROR;

        private boolean is(ServletResponseCode other) {
            return this == other;
        }
    }

    /**
     * Pairs the outcome code with the reply's key and data; both are null for ERROR responses.
     */
    private static class ServletResponse {
        private final ServletResponseCode code;
        private final ResponseKey key;
        private final JSONObject data;

        public ServletResponse(ServletResponseCode code, ResponseKey key,
                               JSONObject data) {
            this.code = code;
            this.key = key;
            this.data = data;
        }

        public ServletResponseCode getCode() {
            return code;
        }

        public ResponseKey getKey() {
            return key;
        }

        public JSONObject getData() {
            return data;
        }
    }

}
