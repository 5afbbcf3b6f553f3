/*
 * Builds a report's XML as a root report element holding a header and a body written by a
 * subclass. getXml starts a fresh XmlWriter, writes the title and any start and end dates from the
 * ReportGenerator, lets subclasses append header items, then calls outputBody. The protected
 * helpers read values from the report options through a finder and write single tags.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Calendar;

abstract public class ReportXmlWriter
{
   private ReportGenerator baseReport;
   /**
    * Replaced on each getXml call; outputBody and the helpers must only use it during that call.
    */
   protected XmlWriter writer;

   public ReportXmlWriter(ReportGenerator report)
   {
      this.baseReport = report;
   }

   private void outputHeader()
   {
      writer.open("header");
        writer.simpleTagNoNewline("title", baseReport.getTitle());
        Calendar start = baseReport.getStart();
        // A missing date omits its tag rather than writing an empty one.
        if (start != null)
           writer.simpleTagNoNewline("datestart", baseReport.calendarToFormattedString(start));
        Calendar end = baseReport.getEnd();
        if (end != null)
           writer.simpleTagNoNewline("dateend", baseReport.calendarToFormattedString(end));
        outputExtraHeaderItems(writer);
      writer.close();
   }
   
   public String getXml()
   {
      // A new writer per call keeps repeated getXml calls from appending to earlier output.
      writer = new XmlWriter();
      writer.open("report");
         outputHeader();
         outputBody();
      writer.close();

      return writer.toString();
   }
   
   abstract protected void outputBody();

   protected void outputExtraHeaderItems(XmlWriter writer)
   {
   }

   protected void outputCriticalThreshold(XmlWriter writer, ReportValuedParameterFinder finder)
   {
      Integer criticalThreshold =  finder.getCriticalThreshold();
      // With no option set the tag is still written, with "0", so it appears in every header that
      // calls this helper.
      if (criticalThreshold != null)
         writer.simpleTagNoNewline("criticalThreshold", criticalThreshold.toString());
      else
         writer.simpleTagNoNewline("criticalThreshold", "0");
   }

   protected void outputRegexpFilter(XmlWriter writer, ReportValuedParameterFinder finder)
   {
      String regexpFilter = finder.getRegexpFilter();
      if (regexpFilter != null)
         writer.simpleTagNoNewline("regexpFilter", regexpFilter);
   }

   protected void outputEntityGroupNames(XmlWriter writer, ReportValuedParameterFinder finder)
   {
      String entityGroupNames = finder.getEntityGroupNames();
      if (entityGroupNames != null)
         writer.simpleTagNoNewline("entityGroupNames", entityGroupNames);
   }


   protected ReportValuedParameterFinder getFinder()
   {
      // Built anew on each call, so options changed since the last call are seen.
      return new ReportValuedParameterFinder(baseReport.getReportOptions());
   }
}
