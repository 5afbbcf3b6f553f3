/*
 * Builds a live Splunk monitor message, joining an optional text message and an optional query URL
 * made from the added search terms with the "**" delimiter.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.dataservice.splunk.SplunkBasicSearchTerms;
import com.meldaro.uptime.dataservice.splunk.SplunkQueryUrl;

import java.util.ArrayList;
import java.util.List;

public class LiveSplunkMonitorOutputGenerator {

    private final List<String> terms = new ArrayList<>();
    private String message;
    private static final String messageDelimiter = "**";
    private SplunkConfig splunkConfig;

    /**
     * With message "Down" and a URL "u" this returns "Down**u"; with no Splunk config it returns
     * just "Down", and with neither it returns an empty string.
     */
    public String getGeneratedMessage() {
        String url = getSplunkQueryUrl();
        if (message == null) {
            message = "";
        }

        if (url == null) {
            url = "";
        } else {
            url = messageDelimiter + url;
        }

        return message + url;
    }

    private String getSplunkQueryUrl() {
        // Without a Splunk config no URL can be built, so null here leaves the delimiter out of
        // the message.
        if (splunkConfig == null) {
            return null;
        }

        // The search terms are read when the message is built, so terms added after that call are
        // not in the URL it produced.
        SplunkBasicSearchTerms searchTerms = new SplunkBasicSearchTerms(terms);
        SplunkQueryUrl urlGenerator = splunkConfig.getQueryUrl(searchTerms);
        return urlGenerator.generate();
    }

    public void addSearchTerm(String searchTerm) {
        this.terms.add(searchTerm);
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
