/*
 * Shared JUnit cases for report XML writers, comparing getXml output with hand-built expected
 * strings. A subclass must assign baseReport before this setUp runs, because setUp sets parameters
 * on it with an empty options list that the tests then fill; it must also supply baseWriter. The
 * expected header assumes an empty title and a criticalThreshold of 0 unless a test adds options.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DisplayParameters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class ReportXmlWriterTestBase extends TestCase
{
   protected ReportGenerator baseReport;
   /**
    * Empty by default, matching the title tag in the expected headers; subclasses can change it to
    * match their report.
    */
   protected String title = "";
   private String closeHeader = "</header>";
   protected ReportXmlWriter baseWriter;
   protected List<String> options;

   protected void setUp() throws Exception
   {
      setupOptions();
   }

   protected String addOuterTags(String body)
   {
      return "<report>" + body + "</report>";
   }

   private Calendar setupDateParameters()
   {
      // Replaces the parameters set in setUp, so the options list is no longer attached to the
      // report in this test.
      DisplayParameters parameters = new DisplayParameters();
      Calendar calendar = Calendar.getInstance();
      // Start and end share one Calendar, so both date tags hold the same formatted string.
      parameters.setStart(calendar);
      parameters.setEnd(calendar);
      baseReport.setParameters(parameters);
      return calendar;
   }
   
   private String getCalendarString(Calendar calendar)
   {
       // Uses the report's own formatter, so the expected text matches whatever format the writer
       // produces.
       return baseReport.calendarToFormattedString(calendar);
   }

   protected String getHeader()
   {
      return getHeaderWithAdditionalValues("<criticalThreshold>0</criticalThreshold>");
   }

   protected String getHeaderWithAdditionalValues(String additionalValues)
   {
      return getOpenHeader() + additionalValues + closeHeader;
   }

   private String getOpenHeader()
   {
      return "<header><title>" + title + "</title>";
   }

   private String getHeaderWithDates(String startDate, String endDate)
   {
      // Dates sit between the title and criticalThreshold, the order in which the writer's header
      // emits them.
      return getOpenHeader() + startDate + endDate + "<criticalThreshold>0</criticalThreshold>" + closeHeader;
   }

   public void testGetXMLWithNoData()
   {
      assertEquals(addOuterTags(getHeader()), baseWriter.getXml());
   }

   public void testGetXMLWithDates()
   {
      Calendar calendar = setupDateParameters();
      String calendarString = getCalendarString(calendar);
      String startDate = "<datestart>" + calendarString + "</datestart>";
      String endDate = "<dateend>" + calendarString + "</dateend>";

      assertEquals(addOuterTags(getHeaderWithDates(startDate, endDate)), baseWriter.getXml());
   }

   private void setupOptions()
   {
      DisplayParameters parameters = new DisplayParameters();
      options = new ArrayList<String>();
      parameters.setReportOptions(options);
      baseReport.setParameters(parameters);
   }

   public void testHeaderWithRegexpFilter()
   {
      options.add("regexpFilter=filter");
      // The expected order puts regexpFilter before criticalThreshold.
      assertEquals(addOuterTags(getHeaderWithAdditionalValues("<regexpFilter>filter</regexpFilter><criticalThreshold>0</criticalThreshold>")),
                   baseWriter.getXml());
   }
   public void testHeaderWithCriticalThreshold()
   {
      options.add("criticalThreshold=50");
      assertEquals(addOuterTags(getHeaderWithAdditionalValues("<criticalThreshold>50</criticalThreshold>")),
                   baseWriter.getXml());
   }
   public void testHeaderWithSystemGroups()
   {
      options.add("entityGroupNames=joe,fred,bill");
      // entityGroupNames is expected after criticalThreshold, and the comma-separated value is
      // passed through unsplit.
      assertEquals(addOuterTags(getHeaderWithAdditionalValues("<criticalThreshold>0</criticalThreshold>" +
                                                              "<entityGroupNames>joe,fred,bill</entityGroupNames>")),
                   baseWriter.getXml());
   }

}
