/*
 * Unit tests for SlaSummaryReportXmlFormatter that compare exact XML strings, newlines included,
 * with what the formatter writes into a fresh XmlWriter. setUp builds a formatter with an empty
 * report and a fake availability with downtime from minute 3 to minute 5 at 75 percent up. It also
 * builds an SLO named "slo name", and the summary tests share all three. The expected strings show
 * the writer's layout: a newline after each simple tag and none after an opening or closing tag.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.ratio.FakeServiceAvailability;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class SlaSummaryReportXmlFormatterTest extends TestCase {
    private SlaSummaryReportXmlFormatter formatter;
    private FakeServiceAvailability availability;
    /**
     * The difference between this and downTimeStartInMins, 5 minus 3, is the minutes-down value
     * the breakdown test expects.
     */
    private int downTimeEndInMins;
    private int downTimeStartInMins;
    private ServiceLevelObjective slo;
    private XmlWriter writer;

    @Override
    protected void setUp() throws Exception {
        formatter = new SlaSummaryReportXmlFormatter();
        ReportSlaSummary report = new ReportSlaSummary();

        formatter.setReport(report);
        writer = new XmlWriter();

        downTimeStartInMins = 3;
        downTimeEndInMins = 5;

        availability = new FakeServiceAvailability();
        // The fake takes its bounds in milliseconds, so the minutes are converted first.
        availability.setDowntimeStart(getMinsAsMillis(downTimeStartInMins));
        availability.setDowntimeEnd(getMinsAsMillis(downTimeEndInMins));
        availability.setPercentUp(75D);

        slo = new ServiceLevelObjective();
        slo.setName("slo name");
    }

    private int getMinsAsMillis(int mins) {
        Minutes minutes = new Minutes(mins);
        return minutes.asMilliseconds();
    }

    public void testSlaSection() throws InterruptedException {
        SlaReportItem reportItem = createSlaReportItem();
        // The item has no monitoring period and no summaries, so the section ends with an empty
        // timePeriod element and an empty periods element.
        formatter.getSlaSection(writer, reportItem);

        StringBuilder expected = new StringBuilder();
        expected.append("<sla>");
        expected.append("<name>" + reportItem.getName() + "</name>\n");
        expected.append("<description><descriptionLine>" + reportItem.getDescription() + "</descriptionLine>\n</description>");
        // Built from the getter's own string form, so it must print the same as the formatter's
        // doubleValue output for a target of 2.
        expected.append("<targetPercent>" + reportItem.getTargetPercentage() +"</targetPercent>\n");
        expected.append("<timePeriod></timePeriod>");
        expected.append("<compliancePeriodType>"+capatalizeFirstLetter(reportItem.getCompliancePeriodType())+"</compliancePeriodType>\n");
        expected.append(reportItem.getSlaHistory().getXML() + "\n");
        expected.append(reportItem.getSlaHistoryTrend().getXML() + "\n");

        expected.append("<periods></periods></sla>");

        assertEquals(expected.toString(), writer.getBuf().toString());
    }

    /**
     * Mirrors the formatter's private capitalization rule so the expected text matches, with
     * "monthly" expected as "Monthly".
     */
    private String capatalizeFirstLetter(String str) {
        if(str != null && !str.equals("")) {
            return str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
        }
        return str;
    }

    public void testNonComplianceBreakDown() {
        int minsDown = downTimeEndInMins - downTimeStartInMins;

        SloSummary sloSummary = new SloSummary(availability, slo);
        formatter.writeIndividualSummary(writer, sloSummary);
        StringBuilder expected = new StringBuilder();
        // An SLO row has an empty date, so bold is false and the date element is empty.
        expected.append("<period bold=\"false\"><date></date>\n");
        expected.append("<sloName>"+slo.getName()+"</sloName>\n");
        expected.append("<minutesDown>"+minsDown+"</minutesDown>\n");

        expected.append("<percentUp>"+availability.getRatio().percentAvailable()+"</percentUp>\n");
        expected.append("</period>");
        assertEquals(expected.toString(), writer.getBuf().toString());
    }

    public void testVariousPeriodNameFormats() {
        Date startOfPeriod = getLastDayOf1969();

        // The formatter starts with the weekly default, so this first call needs no setter.
        String periodName = formatter.getPeriodName(startOfPeriod);
        assertEquals("Week of 1969-12-31", periodName);

        // Each setter call changes the shared formatter, so these assertions depend on running in
        // this order.
        formatter.setCompliancePeriod("monthly");
        periodName = formatter.getPeriodName(startOfPeriod);
        assertEquals("December, 1969", periodName);

        formatter.setCompliancePeriod("daily");
        periodName = formatter.getPeriodName(startOfPeriod);
        assertEquals("1969-12-31", periodName);

    }

    public void testGetSlaOverallSummary() {
        SlaSummary slaSummary = getSlaSummary();

        // Only the overall row is written; the SLO summary added by getSlaSummary does not appear
        // in the output.
        formatter.writeSlaOverallSummaryXml(writer, slaSummary);

        StringBuilder expected = new StringBuilder();
        // The start of period is 1969-12-31, so the label is "Week of 1969-12-31".
        expected.append("<period bold=\"true\"><date>Week of 1969-12-31</date>\n");
        expected.append("<sloName>Overall</sloName>\n");
        expected.append("<minutesDown>" + slaSummary.getMinutesDown() + "</minutesDown>\n");
        expected.append("<percentUp>" + slaSummary.getAvailabilityPercentage() + "</percentUp>\n");
        expected.append("</period>");

        assertEquals(expected.toString(), writer.getBuf().toString());
    }

    private SlaSummary getSlaSummary() {
        Integer slaMinsDown = 5;
        double slaPercentUp = 88D;
        SlaSummary slaSummary = new SlaSummary();

        slaSummary.setStartOfPeriod(getLastDayOf1969());
        slaSummary.setMinutesDown(slaMinsDown);
        slaSummary.setAvailabilityPercentage(slaPercentUp);
        SloSummary sloSummary = new SloSummary(availability, slo);
        slaSummary.addSloSummary(sloSummary);
        return slaSummary;
    }

    /**
     * Midnight of 1969-12-31 in the default time zone, so the formatters resolve this instant to
     * that day whatever the zone.
     */
    private Date getLastDayOf1969() {
        Calendar calendar = Calendar.getInstance();
        // Without clear the calendar would keep the current time of day and milliseconds, and the
        // date would not fall at midnight.
        calendar.clear();
        calendar.set(1969, Calendar.DECEMBER, 31);
        return calendar.getTime();
    }

    private SlaReportItem createSlaReportItem() {
        SlaReportItem slaReportItem = new SlaReportItem();
        slaReportItem.setName("sla name");
        slaReportItem.setDescription("sla description");
        slaReportItem.setTargetPercentage(2D);
        slaReportItem.setCompliancePeriodType("monthly");

        ChartSlaHistory chartSlaHistory = getSlaHistiryChart();
        ChartSlaHistoryTrend chartSlaHistoryTrend = getHistoryTrendChart();

        slaReportItem.setSlaHistory(chartSlaHistory);
        slaReportItem.setSlaHistoryTrend(chartSlaHistoryTrend);
        return slaReportItem;
    }

    private ChartSlaHistory getSlaHistiryChart() {
        // The anonymous subclass returns fixed markup so the test can check that chart XML is
        // inserted word for word.
        ChartSlaHistory chartSlaHistory = new ChartSlaHistory() {
            @Override
            public String getXML() {
                return "<chartSlaHistoryXml>XML from chart</chartSlaHistoryXml>";
            }
        };
        return chartSlaHistory;
    }

    private ChartSlaHistoryTrend getHistoryTrendChart() {
        // Fixed markup as well, so the expected string can check that the trend chart follows the
        // history chart.
        ChartSlaHistoryTrend chartSlaHistoryTrend = new ChartSlaHistoryTrend() {
            @Override
            public String getXML() {
                return "<chartSlaHistoryTrendXml>XML from trend chart</chartSlaHistoryTrendXml>";
            }
        };
        return chartSlaHistoryTrend;
    }

}
