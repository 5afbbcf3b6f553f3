/*
 * Handles external checks raised from Splunk searches, reusing ExternalCheckCommand's lookup and
 * scheduling and replacing only the message. getMessage combines the optional user message with
 * the search result. It passes that text and three search terms to a
 * LiveSplunkMonitorOutputGenerator configured from the Splunk settings: the query, plus the
 * starttime and endtime values found in the xml parameter. The generator's text is what the parent
 * then encodes and schedules.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveSplunkCommand extends ExternalCheckCommand {

    @Override
    protected String getMessage() {
        UptimeConfig config = Uptime.getConfiguration();
        String splunkQuery = params.get("query");
        String splunkXml = params.get("xml");
        String message = getInitialMessage();
        LiveSplunkMonitorOutputGenerator messageGenerator = createMonitorOutputGenerator(config);

        messageGenerator.setLiveSplunkMessage(message);

        List<String> terms = getSearchTerms(splunkXml, splunkQuery);
        for (String searchTerm : terms) {
            messageGenerator.addSearchTerm(searchTerm);
        }

        String generatedMessage = messageGenerator.getGeneratedMessage();

        return generatedMessage;
    }

    /**
     * The user message is prefixed only when it has non-blank text: message "disk full" with
     * result "3 events" gives "disk full, 3 events"; a blank message leaves just the result.
     */
    public String getInitialMessage() {
        String searchResultString = params.get("result");
        String userMessage = params.get("message");

        String initialMessage = searchResultString;
        if (userMessage != null && userMessage.trim().length() > 0) {
            initialMessage = userMessage + ", " + searchResultString;
        }

        return initialMessage;
    }

    private LiveSplunkMonitorOutputGenerator createMonitorOutputGenerator(UptimeConfig config) {
        LiveSplunkMonitorOutputGenerator messageGenerator = new LiveSplunkMonitorOutputGenerator();
        messageGenerator.setSplunkConfig(config.getSplunkConfig());
        return messageGenerator;
    }

    /**
     * The list always holds three entries in this fixed order, and any of them may be null when
     * its parameter or element is missing.
     */
    public List<String> getSearchTerms(String splunkXml, String splunkQuery) {
        List<String> terms = new ArrayList<String>();
        terms.add(splunkQuery);
        terms.add(getStartTimeSearchTerm(splunkXml));
        terms.add(getEndTimeSearchTerm(splunkXml));
        return terms;
    }

    public String getStartTimeSearchTerm(String splunkXml) {
        return createSearchTermFromXml(splunkXml, "starttime");
    }

    public String getEndTimeSearchTerm(String splunkXml) {
        return createSearchTermFromXml(splunkXml, "endtime");
    }

    private String createSearchTermFromXml(String xml, String elementName) {
        String elementValue = extractElement(xml, elementName);
        return getTermPair(elementName, elementValue);
    }

    public String extractElement(String splunkXml, String element) {
        // The greedy group runs to the last closing tag on the same line:
        // "<starttime>10</starttime>" yields "10", and no match yields null.
        Pattern p = Pattern.compile("<" + element + ">(.*)</" + element + ">");
        Matcher m = p.matcher(splunkXml);
        String match = null;
        if (m.find()) {
            match = m.group(1);
        }
        return match;
    }

    /**
     * A missing element gives a null term instead of a bare "starttime::"; a found value of 10
     * gives "starttime::10".
     */
    private String getTermPair(String termName, String termValue) {
        if (termValue != null) {
            return termName + "::" + termValue;
        } else {
            return null;
        }
    }
}
