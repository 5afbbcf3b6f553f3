package com.meldaro.uptime.erdc.splunk;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.SplunkConfig;

import org.apache.soap.SOAPException;

/**
 * A connection to a Splunk server, set up from the Splunk settings, that runs searches.
 */
public interface SplunkConnector {

    /**
     * The connector is set up from this config, so give it before login and before any query.
     */
    void setSplunkConfig(SplunkConfig splunkConfig);

    void login();

    /**
     * Runs the search and gives its result count and first result, or the error the server gave,
     * waiting at most the timeout for the search to finish.
     */
    SplunkResult runSimpleQuery(String splunkQuery, TimeInterval timeout) throws SOAPException;
}
