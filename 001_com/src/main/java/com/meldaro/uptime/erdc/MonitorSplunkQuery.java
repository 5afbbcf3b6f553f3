/*
 * Runs a configured Splunk search and turns its outcome into a monitor state, message and a
 * "querycount" variable. setParameters must run first, because monitor() reads the query it stores
 * and stops with WARN when it is empty. monitor() then reads the Splunk settings from the global
 * configuration, logs in through their connector and runs the query. Missing configuration, an
 * invalid response or any exception all end in CRIT with an explanatory message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.splunk.SplunkConnector;
import com.meldaro.uptime.erdc.splunk.SplunkResult;

public class MonitorSplunkQuery extends Monitor {

    /**
     * Never null once setParameters has run, because a missing parameter is stored as "" so the
     * isEmpty check below is enough.
     */
    private String splunkQuery = "";

    @Override
    protected void monitor() {

        if (splunkQuery.isEmpty()) {
            setState(ErdcTransientState.WARN);
            setMessage("No Splunk query specified.");
            return;
        }

        // The Splunk settings come from the process-wide configuration, not from this monitor's
        // parameters, so every instance uses the same server.
        UptimeConfig config = Uptime.getConfiguration();
        SplunkConfig splunkConfig = config.getSplunkConfig();

        if (splunkConfig == null) {
            setState(ErdcTransientState.CRIT);
            setMessage("No Splunk configuration found, check up.time Configuration.");
            return;
        }
        String splunkSoapUrl = splunkConfig.getSoapUrl();
        // The hostname is set to the SOAP URL before that URL is checked, so even the CRIT result
        // below reports it, possibly as null or "".
        setHostname(splunkSoapUrl);
        setState(ErdcTransientState.TBD);

        if (splunkSoapUrl == null || splunkSoapUrl.equals("")) {
            setState(ErdcTransientState.CRIT);
            setMessage("No Splunk SOAP URL was found, check up.time Configuration to see if splunk.soapurl is set correctly.");
            return;
        }

        try {
            TimeInterval timeout = getTimeout();
            SplunkConnector connector = splunkConfig.getConnector();
            // login() is called before the query on every run; nothing here keeps a session
            // between runs.
            connector.login();
            SplunkResult result = connector.runSimpleQuery(splunkQuery, timeout);

            // An invalid response is reported as CRIT with Splunk's error text, while a valid one
            // with zero hits keeps the TBD state set above.
            if (result.wasResponseValid()) {
                int queryResultCount = result.getCount();
                String message = result.getResult();

                if (queryResultCount > 0) {
                    setMessage("Ran splunk query '" + splunkQuery + "' Results: " + queryResultCount + " First result: " + message);
                } else {
                    setMessage("No results for query '" + splunkQuery + "'");
                }
                // The count is recorded whether or not it is zero, so a valid response always
                // yields the variable.
                addVariable("querycount", Integer.valueOf(queryResultCount));

            } else {
                setState(ErdcTransientState.CRIT);
                setMessage("Search returned error message: " + result.getErrorMessage());
            }
        } catch (Exception e) {
            setState(ErdcTransientState.CRIT);
            String msg = e.getMessage();
            setMessage("Could not connect to Splunk, check monitor settings: " + processErrorMessage(msg, splunkSoapUrl));
        }
    }

    /**
     * Replaces two recognised low-level error texts with short ones naming the URL, for example a
     * message containing "Connection refused" becomes "Connection Refused: " plus the URL; other
     * messages, and null, are returned unchanged.
     */
    private String processErrorMessage(String msg, String splunkSoapUrl) {
        if (msg == null) {return msg;}
        if (msg.contains("java.net.UnknownHostException")) {msg = "Unknown host: " + splunkSoapUrl;}
        if (msg.contains("Connection refused")) {msg = "Connection Refused: " + splunkSoapUrl;}
        return msg;
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        splunkQuery = parameters.getStringParameter("splunkQuery");
        if (splunkQuery == null) {splunkQuery = "";}
    }

    public String getSplunkQuery() {
        return splunkQuery;
    }
}
