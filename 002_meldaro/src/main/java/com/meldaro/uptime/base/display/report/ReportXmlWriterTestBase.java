/*
 * Shared JUnit base for tests of ReportXmlWriter subclasses. A subclass supplies baseReport,
 * baseWriter and the expected title. These tests then compare the whole XML string, including the
 * order of header tags, with strings built by the helpers here. The header helpers assume the
 * writer emits a criticalThreshold tag after any regexpFilter and before entityGroupNames.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DisplayParameters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class ReportXmlWriterTestBase extends TestCase {
    protected ReportGenerator baseReport;
    protected String title = "";
    private static final String closeHeader = "</header>";
    protected ReportXmlWriter baseWriter;
    protected List<String> options;
    
    @Override
    protected void setUp() throws Exception {
        setupOptions();
    }

    protected String addOuterTags(final String body) {
        return "<report>" + body + "</report>";
    }

    private Calendar setupDateParameters() {
        final DisplayParameters parameters = new DisplayParameters();
        final Calendar calendar = Calendar.getInstance();
        parameters.setStart(calendar);
        parameters.setEnd(calendar);
        // These parameters replace the ones set in setUp, so options added to the list afterwards
        // do not reach the report, and the header expects the default threshold of 0.
        baseReport.setParameters(parameters);
        return calendar;
    }

    private String getCalendarString(final Calendar calendar) {
        return baseReport.calendarToFormattedString(calendar);
    }

    protected String getHeader() {
        // With no options the critical threshold defaults to 0, so even the plain header carries
        // that tag.
        return getHeaderWithAdditionalValues("<criticalThreshold>0</criticalThreshold>");
    }

    protected String getHeaderWithAdditionalValues(final String additionalValues) {
        return getOpenHeader() + additionalValues + closeHeader;
    }

    private String getOpenHeader() {
        return "<header><title>" + title + "</title>";
    }

    private String getHeaderWithDates(final String startDate, final String endDate) {
        // Dates come before the threshold, matching outputHeader, which writes the dates before
        // the extra items.
        return getOpenHeader() + startDate + endDate + "<criticalThreshold>0</criticalThreshold>" + closeHeader;
    }

    public void testGetXMLWithNoData() {
        assertEquals(addOuterTags(getHeader()), baseWriter.getXml());
    }

    public void testGetXMLWithDates() {
        final Calendar calendar = setupDateParameters();
        final String calendarString = getCalendarString(calendar);
        final String startDate = "<datestart>" + calendarString + "</datestart>";
        final String endDate = "<dateend>" + calendarString + "</dateend>";
        assertEquals(addOuterTags(getHeaderWithDates(startDate, endDate)), baseWriter.getXml());
    }

    private void setupOptions() {
        final DisplayParameters parameters = new DisplayParameters();
        options = new ArrayList<String>();
        // Tests add entries to this list after setUp and expect them to show up in the header.
        parameters.setReportOptions(options);
        baseReport.setParameters(parameters);
    }
    
    public void testHeaderWithRegexpFilter() {
        options.add("regexpFilter=filter");
        // The expected order puts regexpFilter before the criticalThreshold tag.
        assertEquals(addOuterTags(getHeaderWithAdditionalValues("<regexpFilter>filter</regexpFilter><criticalThreshold>0</criticalThreshold>")), baseWriter.getXml());
    }

    public void testHeaderWithCriticalThreshold() {
        options.add("criticalThreshold=50");
        assertEquals(addOuterTags(getHeaderWithAdditionalValues("<criticalThreshold>50</criticalThreshold>")), baseWriter.getXml());
    }

    public void testHeaderWithSystemGroups() {
        options.add("entityGroupNames=joe,fred,bill");
        assertEquals(addOuterTags(getHeaderWithAdditionalValues("<criticalThreshold>0</criticalThreshold><entityGroupNames>joe,fred,bill</entityGroupNames>")), baseWriter.getXml());
    }

}
