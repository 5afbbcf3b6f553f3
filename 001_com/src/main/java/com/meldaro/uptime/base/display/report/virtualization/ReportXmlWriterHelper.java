/*
 * Holds shared XML-writing steps for reports: the report header, the daily hours window, and
 * number, date and label formatting. setReport must be called before either header method and
 * setParams before writeDailyHours, since those fields are read without checks.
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

public class ReportXmlWriterHelper {

    private DisplayParameters params;
    private DecimalFormat numberFormatter = new DecimalFormat("#,###,###");
    private ReportGenerator report;
    private DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
    private SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();

    /**
     * Always shows two decimals, so 3 prints as "3.00" and 0.5 prints as "0.50", unlike the
     * whole-number numberFormatter.
     */
    private DecimalFormat numberFormatDecimal = new DecimalFormat("#,###,##0.00");

    /**
     * Closes only the header, leaving report open for the caller to fill and close.
     */
    public void writeMainHeader(XmlWriter writer) {
        writeMainHeaderNoClose(writer);
        writer.close();
    }

    /**
     * Leaves both report and header open so that the caller can add more header children, such as
     * dailyhours, before closing.
     */
    public void writeMainHeaderNoClose(XmlWriter writer) {
        writer.open("report");
        writer.open("header");
        writer.simpleTag("title", report.getTitle());
        writer.simpleTag("datestart", report.calendarToFormattedString(report.getStart()));
        writer.simpleTag("dateend", report.calendarToFormattedString(report.getEnd()));
    }

    public void writeDailyHours(XmlWriter writer) {
        writer.open("dailyhours");
        // The presence check is on getDailyHours, but the values written come from the separate
        // start and end getters. With no daily hours set, the whole day 00:00 to 23:59 is written.
        if (params.getDailyHours() != null) {
            writer.simpleTag("start", builder.getAsString(params.getStartDailyHours()));
            writer.simpleTag("end", builder.getAsString(params.getEndDailyHours()));
        } else {
            writer.simpleTag("start", "00:00");
            writer.simpleTag("end", "23:59");
        }
        writer.close();
    }

    public String formatNumberDecimal(Number value) {
        if (value != null) {
            return numberFormatDecimal.format(value);
        }
        return "n/a";
    }

    public String formatNumber(Number value) {
        if (value != null) {
            return numberFormatter.format(value);
        }
        return "n/a";
    }

    public void setParams(DisplayParameters params) {
        this.params = params;
    }

    public void setReport(ReportGenerator report) {
        this.report = report;
    }

    public String dateFormat(Date sampleTime) {
        return dateFormat.format(sampleTime);
    }

    /**
     * Each label is added in the set's iteration order. The returned text comes from
     * StringCollectionFormatter.formatWithLength with the given width.
     */
    public String truncateToWidth(Set<String> labels, int width) {
        StringCollectionFormatter formatter = new StringCollectionFormatter();
        for (String label : labels) {
            formatter.addString(label);
        }
        return formatter.formatWithLength(width);
    }

}
