/*
 * Shared helpers for writing report XML. They write the report header and the daily-hours window,
 * format numbers and dates, and join labels to a width. setReport must be called before either
 * header method and setParams before writeDailyHours, since both read those fields without null
 * checks.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.filesystemtime.StringCollectionFormatter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class ReportXmlWriterHelper{
    private DisplayParameters params;
    /**
     * Whole numbers with grouping, e.g. 1234567 becomes "1,234,567".
     */
    private final DecimalFormat numberFormatter = new DecimalFormat("#,###,###");
    private ReportGenerator report;
   
    private final DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
    private final SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();
    /**
     * Always two decimals with a leading zero, e.g. 1234.5 becomes "1,234.50" and 0.5 becomes
     * "0.50".
     */
    private final DecimalFormat numberFormatDecimal = new DecimalFormat("#,###,##0.00");
    
    /**
     * Closes a single element after the header children, leaving the outer report element open for
     * the caller.
     */
    public void writeMainHeader(XmlWriter writer){
        writeMainHeaderNoClose(writer);
        writer.close();
    }
 

    /**
     * Leaves both report and header open so the caller can add more header children before
     * closing.
     */
    public void writeMainHeaderNoClose(XmlWriter writer){
        writer.open("report");
        writer.open("header");
        writer.simpleTag("title", report.getTitle());
        writer.simpleTag("datestart", report.calendarToFormattedString(report.getStart()));
        writer.simpleTag("dateend", report.calendarToFormattedString(report.getEnd()));
    }
  
    public void writeDailyHours(XmlWriter writer) {
        writer.open("dailyhours");
        // With no daily hours set, the whole day from 00:00 to 23:59 is written.
        if (params.getDailyHours() == null) {
            writer.simpleTag("start", "00:00");
            writer.simpleTag("end", "23:59");
        } else {
            writer.simpleTag("start", builder.getAsString(params.getStartDailyHours()));
            writer.simpleTag("end", builder.getAsString(params.getEndDailyHours()));
        }
        writer.close();
    }
    public String formatNumberDecimal(Number value) {
        if (value != null) {
            return numberFormatDecimal.format(value);
        } else
            return "n/a";
    }

    public String formatNumber(Number value) {
        if (value != null) {
            return numberFormatter.format(value);
        } else
            return "n/a";
    }
    public void setParams(DisplayParameters params) {
        this.params = params;
    }


    public void setReport(ReportGenerator report) {
        this.report = report;
    }
    /**
     * Uses the shared formatter from DateFormatFactory that is created once with this helper.
     */
    public String dateFormat(Date sampleTime) {
         return dateFormat.format(sampleTime);
    }
    /**
     * Adds each label in the set's iteration order, then lets StringCollectionFormatter produce
     * the result for the given width.
     */
    public String truncateToWidth(Set<String> labels, int width) {
        StringCollectionFormatter formatter = new StringCollectionFormatter();
        for (String label : labels) {
            formatter.addString(label);
        }
        return formatter.formatWithLength(width);
    }


}
