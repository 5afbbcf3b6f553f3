/*
 * Builds the SLA summary report as one XML string. A caller sets the report, the compliance period
 * and the list of SLA items, then calls generateXml. generateXml writes the shared header and a
 * compliancePeriod tag, then sorts the items and writes one sla element for each. Each sla element
 * holds the item's details, its two chart fragments inserted unencoded, and a periods element.
 * Inside periods there is an overall row for each SLA summary, followed by one row for each of its
 * SLO summaries. The compliance period also decides how each overall row's date label is
 * formatted.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.report.sla.MultiLineDescriptionXmlGenerator;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SlaSummaryReportXmlFormatter {

    /**
     * setSlaReportItems replaces this reference rather than copying the list, and generateXml
     * sorts it in place, so a list passed in by the caller ends up reordered.
     */
    private List<SlaReportItem> slaReportItems = new ArrayList<SlaReportItem>();
    private ReportSlaSummary report;
    /**
     * getPeriodName compares this case-sensitively. Only "monthly" and "daily" change the label;
     * any other value, including this default, gives the weekly form.
     */
    private String compliancePeriod = "weekly";
    private final SimpleDateFormat format = DateFormatFactory.createDailyFormat();
    private final SimpleDateFormat monthlyFormat = DateFormatFactory.createMonthlyFormat();
    private final ReportXmlWriterHelper xmlHelper = new ReportXmlWriterHelper();

    public String generateXml() throws InterruptedException {
        XmlWriter writer = new XmlWriter();

        writeHelper(writer);

        // SlaReportItem must be Comparable for this sort; the sort fixes the order of the sla
        // sections whatever order was supplied.
        Collections.sort(slaReportItems);
        for (SlaReportItem slaReportItem : slaReportItems) {
            getSlaSection(writer, slaReportItem);
        }

        writer.closeAll();
        return writer.toString();
    }

    private void writeHelper(XmlWriter writer) {
        // The helper must receive the report before it writes the header; if setReport was never
        // called it receives null.
        xmlHelper.setReport(report);
        xmlHelper.writeMainHeaderNoClose(writer);

        // Capitalized for display, so "weekly" becomes "Weekly".
        writer.simpleTag("compliancePeriod", capatalizeFirstLetter(compliancePeriod));

        writer.close();
    }

    public void getSlaSection(XmlWriter writer, SlaReportItem reportItem) throws InterruptedException {
        writer.open("sla");
        writer.simpleTag("name", reportItem.getName());
        // The generator returns markup, so it is appended without encoding; for one line of text
        // the test expects a single descriptionLine inside description.
        writer.appendNoEncoding(getMultiLineDescriptionXml(reportItem.getDescription()));

        writer.simpleTag("targetPercent", reportItem.getTargetPercentage().doubleValue());
        // Null when the item has no monitoring period, and writeTimePeriod then writes an empty
        // timePeriod element.
        String timePeriodDefinition = writeTimePeriodDefinition(reportItem);
        writeTimePeriod(writer, timePeriodDefinition);
        writer.simpleTag("compliancePeriodType", capatalizeFirstLetter(reportItem.getCompliancePeriodType()));

        writeCharts(writer, reportItem);
        writeNonComplianceXml(writer, reportItem.getSummaries());

        writer.close();
    }

    /**
     * Null and the empty string come back unchanged; only the first character is touched, so
     * "mONTHLY" gives "MONTHLY".
     */
    private String capatalizeFirstLetter(String str) {
        if(str != null && !str.equals("")) {
            return str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
        }
        return str;
    }

    private void writeTimePeriod(XmlWriter writer, String definition) {
        writer.open("timePeriod");

        if(definition == null) {
            writer.close();
            return;
        }

        // Each line becomes one periodEntry whose text sits in a name attribute with empty
        // content. For "Mon\nTue" two entries result; split drops trailing empty lines.
        String[] lines = definition.split("\n");
        for (String string : lines) {
            writer.simpleTagWithAttribute("periodEntry", "", "name", string);
        }
        writer.close();
    }

    private String getMultiLineDescriptionXml(String description) {
        MultiLineDescriptionXmlGenerator generator = new MultiLineDescriptionXmlGenerator();
        return generator.getMultLineDescriptionXml(description);
    }

    private String writeTimePeriodDefinition(SlaReportItem reportItem) {
        CombinedTimePeriod monitoringPeriod = reportItem.getMonitoringPeriod();
        String timePeriodDefinition = null;
        if( monitoringPeriod != null ) {
            timePeriodDefinition = monitoringPeriod.getDefinition();
        }
        return timePeriodDefinition;
    }

    /**
     * Both charts must be set, since their XML is fetched with no null check; each fragment is
     * appended raw and followed by a newline.
     */
    private void writeCharts(XmlWriter writer, SlaReportItem reportItem) throws InterruptedException {
        ChartSlaHistory slaHistory = reportItem.getSlaHistory();
        writer.appendNoEncoding(slaHistory.getXML());
        writer.newline();
        ChartSlaHistoryTrend slaHistoryTrend = reportItem.getSlaHistoryTrend();
        writer.appendNoEncoding(slaHistoryTrend.getXML());
        writer.newline();
    }

    private void writeNonComplianceXml(XmlWriter writer, List<SlaSummary> slaSummaries) {
        writer.open("periods");

        // Rows are flat inside one periods element: for each SLA summary its overall row comes
        // first, then one row per SLO summary.
        for (SlaSummary slaSummary : slaSummaries) {
            writeSlaSummaryXml(writer, slaSummary);
        }

        writer.close();
    }

    private void writeSlaSummaryXml(XmlWriter writer, SlaSummary slaSummary) {

        writeSlaOverallSummaryXml(writer, slaSummary);
        List<SloSummary> sloSummaries = slaSummary.getSloSummaries();
        for (SloSummary sloSummary : sloSummaries) {
            writeIndividualSummary(writer, sloSummary);
        }
    }

    public void writeSlaOverallSummaryXml(XmlWriter writer, SlaSummary slaSummary) {
        // The overall row is named "Overall" and gets a date from getPeriodName, which makes it
        // the bold row.
        writeSummaryXml(writer, "Overall", slaSummary.getMinutesDown(), slaSummary.getAvailabilityPercentage(), getPeriodName(slaSummary.getStartOfPeriod()));
    }

    public void writeIndividualSummary(XmlWriter writer, SloSummary summary) {
        String name = summary.getServiceLevelObjective().getName();
        ServiceAvailability availability = summary.getServiceAvailability();
        // Downtime is reduced to whole minutes; in the test, downtime from minute 3 to minute 5
        // gives 2.
        int minutesDown = availability.getDownTime().getDuration().asMinutes();

        // Keep as Double
        Double percentUp = availability.getRatio().percentAvailable();
        writeSummaryXml(writer, name, minutesDown, percentUp, "");
    }

    private void writeSummaryXml(XmlWriter writer, String name, int minutesDown, Double percentUp, String date) {
        writer.open("period");
        // Bold marks rows that carry a date: overall rows have a period name, while SLO rows pass
        // "" and come out bold="false".
        if("".equals(date)) {
            writer.attribute("bold", "false");
        } else {
            writer.attribute("bold", "true");
        }
        writer.simpleTag("date", date);
        writer.simpleTag("sloName", name);
        writer.simpleTag("minutesDown", minutesDown);
        writer.simpleTag("percentUp", percentUp.doubleValue());

        writer.close();
    }

    /**
     * For 31 December 1969 the test expects "Week of 1969-12-31" under the default, "December,
     * 1969" for monthly and "1969-12-31" for daily. The weekly label prints the date as passed,
     * with no shift to a week boundary.
     */
    public String getPeriodName(Date startOfPeriod) {
        if ("monthly".equals(compliancePeriod)) {
            return monthlyFormat.format(startOfPeriod);
        } else if ("daily".equals(compliancePeriod)) {
            return format.format(startOfPeriod);
        } else {
            return "Week of " + format.format(startOfPeriod);
        }
    }

    public void setCompliancePeriod(String compliancePeriod) {
        this.compliancePeriod = compliancePeriod;
    }

    public void setReport(ReportSlaSummary report) {
        this.report = report;
    }

    public void setSlaReportItems(List<SlaReportItem> slas) {
        this.slaReportItems = slas;
    }

}
