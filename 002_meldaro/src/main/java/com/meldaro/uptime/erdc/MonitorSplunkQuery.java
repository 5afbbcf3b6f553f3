/*
 * Runs a configured Splunk search and reports how many results it returned. setParameters reads
 * the splunkQuery parameter. monitor checks that a query, a Splunk configuration and a SOAP URL
 * exist. It then logs in through the configured SplunkConnector, runs the query with the monitor's
 * timeout, and records the result count in the querycount variable. Each setup problem or failure
 * ends the run with a message and a WARN or CRIT state.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.splunk.SplunkConnector;
import com.meldaro.uptime.erdc.splunk.SplunkResult;

public class MonitorSplunkQuery extends MonitorWithMonitorVariables {
    /**
     * Never null, because setParameters maps a missing parameter to the empty string, which
     * monitor treats as no query.
     */
    private String splunkQuery = "";

    @Override
    protected void monitor() {
        if (splunkQuery.isEmpty()) {
            // A missing query is only a warning, unlike the configuration errors below, which are
            // critical.
            setState(ErdcTransientState.WARN);
            setMessage("No Splunk query specified.");
            return;
        }

        final UptimeConfig config = Uptime.getConfiguration();
        SplunkConfig splunkConfig = config.getSplunkConfig();
        if (splunkConfig == null) {
            setState(ErdcTransientState.CRIT);
            setMessage("No Splunk configuration found, check up.time Configuration.");
            return;
        }
        String splunkSoapUrl = splunkConfig.getSoapUrl();
        // The SOAP URL is set as the hostname before it is validated, so a null or empty value is
        // stored too.
        setHostname(splunkSoapUrl);
        if (splunkSoapUrl == null || splunkSoapUrl.equals("")) {
            setState(ErdcTransientState.CRIT);
            setMessage("No Splunk SOAP URL was found, check up.time Configuration to see if splunk.soapurl is set correctly.");
            return;
        }

        try {
            final TimeInterval timeout = getTimeout();
            final SplunkConnector connector = splunkConfig.getConnector();

            // login must precede runSimpleQuery; failures from either are caught below and
            // reported as critical.
            connector.login();

            SplunkResult result = connector.runSimpleQuery(splunkQuery, timeout);

            if (result.wasResponseValid()) {
                int queryResultCount = result.getCount();
                String message = result.getResult();

                if (queryResultCount > 0) {
                    // A zero count is not an error: the state is left unchanged and querycount is
                    // still recorded as 0.
                    setMessage("Ran splunk query '" + splunkQuery + "' Results: " + queryResultCount + " First result: " + message);
                } else {
                    setMessage("No results for query '" + splunkQuery + "'");
                }

                addVariable("querycount", queryResultCount);
            } else {
                setState(ErdcTransientState.CRIT);
                setMessage("Search returned error message: " + result.getErrorMessage());
            }
        } catch (Exception e) {
            setState(ErdcTransientState.CRIT);
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            // An exception with no message is described by its class name instead.
            setMessage("Could not connect to Splunk, check monitor settings: " + processErrorMessage(msg, splunkSoapUrl));
        }
    }

    private String processErrorMessage(String msg, String splunkSoapUrl) {
        // Known substrings are replaced with a short message naming the URL. The refused check
        // runs second, so when both match, the refused text wins. Other messages pass through
        // unchanged.
        if (msg.contains("java.net.UnknownHostException")) {
            msg = "Unknown host: " + splunkSoapUrl;
        }
        if (msg.contains("Connection refused")) {
            msg = "Connection Refused: " + splunkSoapUrl;
        }
        return msg;
    }

    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        super.setParameters(params, instanceId);

        splunkQuery = parameters.getStringParameter("splunkQuery");
        if (splunkQuery == null) {
            splunkQuery = "";
        }
    }

    public String getSplunkQuery() {
        return splunkQuery;
    }
}
