/*
 * Base for writing a report as XML. getXml makes a fresh XmlWriter and opens a report element,
 * then writes a header with the title, optional start and end dates and subclass-supplied extras.
 * It then writes the subclass body and closes the report. The protected helpers let subclasses add
 * standard header items read from the report options through a ReportValuedParameterFinder.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Calendar;

/**
 * Responsible for transforming Report into an XML format
 * 
 */
public abstract class ReportXmlWriter {
    private final ReportGenerator baseReport;
    /**
     * Replaced on every getXml call, so subclasses' outputBody and outputExtraHeaderItems should
     * use it only within that call.
     */
    protected XmlWriter writer;

    public ReportXmlWriter(final ReportGenerator report) {
        baseReport = report;
    }

    private void outputHeader() {
        writer.open("header");
        writer.simpleTagNoNewline("title", baseReport.getTitle());

        final Calendar start = baseReport.getStart();
        // Each date tag appears only when the report has that bound set.
        if (start != null) {
            writer.simpleTagNoNewline("datestart", baseReport.calendarToFormattedString(start));
        }
        final Calendar end = baseReport.getEnd();
        if (end != null) {
            writer.simpleTagNoNewline("dateend", baseReport.calendarToFormattedString(end));
        }
        // Subclass items go after the dates and before the header closes.
        outputExtraHeaderItems(writer);
        writer.close();
    }

    public String getXml() {
        writer = new XmlWriter();
        writer.open("report");
        outputHeader();
        outputBody();
        writer.close();
        return writer.toString();
    }

    protected abstract void outputBody();
    protected abstract void outputExtraHeaderItems(XmlWriter writer);

    protected void outputCriticalThreshold(XmlWriter writer, final ReportValuedParameterFinder finder) {
        // getCriticalThreshold turns an absent option into 0, so the tag is written with 0 in that
        // case.
        final Integer criticalThreshold = finder.getCriticalThreshold();
        if (criticalThreshold == null) {
            writer.simpleTagNoNewline("criticalThreshold", "0");
        } else {
            writer.simpleTagNoNewline("criticalThreshold", criticalThreshold.toString());
        }
    }

    protected void outputRegexpFilter(XmlWriter writer, final ReportValuedParameterFinder finder) {
        final String regexpFilter = finder.getRegexpFilter();
        if (regexpFilter != null) {
            writer.simpleTagNoNewline("regexpFilter", regexpFilter);
        }
    }

    protected void outputEntityGroupNames(XmlWriter writer, final ReportValuedParameterFinder finder) {
        final String entityGroupNames = finder.getEntityGroupNames();
        if (entityGroupNames != null) {
            writer.simpleTagNoNewline("entityGroupNames", entityGroupNames);
        }
    }
    
    protected ReportValuedParameterFinder getFinder(){
        // Builds a new finder on each call, over the report's current options.
        return new ReportValuedParameterFinder(baseReport.getReportOptions());
    }
}
