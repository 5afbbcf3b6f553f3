/*
 * Builds a monitor's output text: a message, optionally followed by the delimiter and a query URL.
 * SplunkConfig builds that URL from the search terms gathered so far. Terms accumulate in
 * insertion order through addSearchTerm, and the config and message must be set before
 * getGeneratedMessage is called.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.dataservice.splunk.SplunkBasicSearchTerms;
import com.meldaro.uptime.dataservice.splunk.SplunkQueryUrl;

import java.util.ArrayList;
import java.util.List;

public class LiveSplunkMonitorOutputGenerator {
    private List<String> terms = new ArrayList<String>();
    private String message;
    /**
     * Exposed through getMessageDelimiter so callers and tests can build or split the combined
     * text.
     */
    private static final String messageDelimiter = "**";
    private SplunkConfig splunkConfig;

    /**
     * Message "X" with URL "U" gives "X**U"; with no URL the result is just "X".
     */
    public String getGeneratedMessage() {
        String url = getSplunkQueryUrl();
        // The empty string is stored back in the field, so later calls also see "".
        if (message == null) {
            message = "";
        }
        if (url != null) {
            url = messageDelimiter + url;
        } else {
            url = "";
        }
        return message + url;
    }

    /**
     * Without a config there is no URL; otherwise the current terms are wrapped and handed to the
     * config's URL generator.
     */
    private String getSplunkQueryUrl() {
        if (splunkConfig == null) {
            return null;
        }
        SplunkBasicSearchTerms searchTerms = new SplunkBasicSearchTerms(terms);
        SplunkQueryUrl urlGenerator = splunkConfig.getQueryUrl(searchTerms);
        return urlGenerator.generate();
    }

    public void addSearchTerm(String searchTerm) {
        terms.add(searchTerm);
    }

    public void setLiveSplunkMessage(String message) {
        this.message = message;
    }

    public static String getMessageDelimiter() {
        return messageDelimiter;
    }

    public void setSplunkConfig(SplunkConfig splunkConfig) {
        this.splunkConfig = splunkConfig;
    }
}
