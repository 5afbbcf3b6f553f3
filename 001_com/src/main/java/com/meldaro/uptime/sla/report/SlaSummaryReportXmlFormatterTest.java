/*
 * JUnit 3 tests that drive the SLA report XML formatter into a fresh XmlWriter for each test and
 * compare the exact buffer text, including the newline written after each simple tag. setUp builds
 * a fake availability with downtime from minute 3 to minute 5 and 75 percent up, plus an SLO named
 * "slo name". Helper builders supply a report item with stub charts and an SLA summary dated
 * 1969-12-31.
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
	private int downTimeEndInMins;
	private int downTimeStartInMins;
	private ServiceLevelObjective slo;
	private XmlWriter writer;

	@Override
	protected void setUp() throws Exception {
		formatter = new SlaSummaryReportXmlFormatter();
		ReportSlaSummary report = new ReportSlaSummary();
		// The report is set even though only generateXml's header step uses it.
		formatter.setReport(report);
		writer = new XmlWriter();
		
		downTimeStartInMins = 3;
		downTimeEndInMins = 5;
		availability = new FakeServiceAvailability();

		// The fake receives millisecond bounds, and the formatter converts the duration back to
		// minutes, so the expected minutes down is 5 - 3 = 2.
		availability.setDowntimeStart(getMinsAsMillis(downTimeStartInMins));
		availability.setDowntimeEnd(getMinsAsMillis(downTimeEndInMins));
		availability.setPercentUp(75.0);
		
		slo = new ServiceLevelObjective();
		slo.setName("slo name");
	}

	private int getMinsAsMillis(int mins) {
		Minutes minutes = new Minutes(mins);
		return minutes.asMilliseconds();
	}
	
	/**
	 * The item sets no monitoring period and no summaries, so the expected XML has empty
	 * timePeriod and periods elements.
	 */
	public void testSlaSection() throws InterruptedException {
		SlaReportItem reportItem = createSlaReportItem();
		
		formatter.getSlaSection(writer, reportItem);
		
		StringBuffer expected = new StringBuffer();
		expected.append("<sla>");
		expected.append("<name>" + reportItem.getName() + "</name>\n");
		// A single-line description is expected to produce exactly one descriptionLine.
		expected.append("<description><descriptionLine>" + reportItem.getDescription() + "</descriptionLine>\n</description>");
		expected.append("<targetPercent>" + reportItem.getTargetPercentage() + "</targetPercent>\n");
		expected.append("<timePeriod></timePeriod>");
		// The item's period type "monthly" is expected as "Monthly".
		expected.append("<compliancePeriodType>" + capatalizeFirstLetter(reportItem.getCompliancePeriodType()) + "</compliancePeriodType>\n");
		expected.append(reportItem.getSlaHistory().getXML() + "\n");
		expected.append(reportItem.getSlaHistoryTrend().getXML() + "\n");
		expected.append("<periods></periods></sla>");
		
		assertEquals(expected.toString(), writer.getBuf().toString());
	}

	/**
	 * Mirrors the formatter's private helper so the expected text is built the same way.
	 */
	private String capatalizeFirstLetter(String word) {
		if (word == null || word.equals("")) {
			return word;
		}
		return word.substring(0, 1).toUpperCase() + word.substring(1, word.length());
	}
	
	public void testNonComplianceBreakDown() {
		int minsDown = downTimeEndInMins - downTimeStartInMins;

		SloSummary sloSummary = new SloSummary(availability, slo);
		
		formatter.writeIndividualSummary(writer, sloSummary);
		
		StringBuffer expected = new StringBuffer();
		// writeIndividualSummary passes an empty date, so the row is expected to be non-bold with
		// an empty date tag.
		expected.append("<period bold=\"false\"><date></date>\n");
		expected.append("<sloName>" + slo.getName() + "</sloName>\n");
		expected.append("<minutesDown>" + minsDown + "</minutesDown>\n");
		expected.append("<percentUp>" + availability.getRatio().percentAvailable() + "</percentUp>\n");
		expected.append("</period>");
		
		assertEquals(expected.toString(), writer.getBuf().toString());
	}

	/**
	 * A new formatter defaults to weekly, so the first check expects the "Week of" prefix before
	 * the period is switched.
	 */
	public void testVariousPeriodNameFormats() {
		Date startOfPeriod = getLastDayOf1969();
		
		String periodName = formatter.getPeriodName(startOfPeriod);
		
		assertEquals("Week of 1969-12-31", periodName);
		
		formatter.setCompliancePeriod("monthly");
		periodName = formatter.getPeriodName(startOfPeriod);
		
		assertEquals("December, 1969", periodName);

		formatter.setCompliancePeriod("daily");
		periodName = formatter.getPeriodName(startOfPeriod);
		assertEquals("1969-12-31", periodName);
	}
	
	public void testGetSlaOverallSummary() {
		SlaSummary slaSummary = getSlaSummary();
		formatter.writeSlaOverallSummaryXml(writer, slaSummary);
		
		StringBuffer expected = new StringBuffer();
		// Start of period is 1969-12-31, as above. Only the overall row is written here; the SLO added in getSlaSummary
		// is not emitted.
		expected.append("<period bold=\"true\"><date>Week of 1969-12-31</date>\n");
		expected.append("<sloName>Overall</sloName>\n");
		expected.append("<minutesDown>" + slaSummary.getMinutesDown() + "</minutesDown>\n");
		expected.append("<percentUp>" + slaSummary.getAvailabilityPercentage() + "</percentUp>\n");
		expected.append("</period>");
		
		assertEquals(expected.toString(), writer.getBuf().toString());
	}
	
	/**
	 * Gives an overall result of 5 minutes down and 88.0 percent up, plus one SLO summary.
	 */
	private SlaSummary getSlaSummary() {
		Integer slaMinsDown = 5;
		double slaPercentUp = 88.0;
		
		SlaSummary slaSummary = new SlaSummary();
		slaSummary.setStartOfPeriod(getLastDayOf1969());
		slaSummary.setMinutesDown(slaMinsDown);
		slaSummary.setAvailabilityPercentage(slaPercentUp);
		SloSummary sloSummary = new SloSummary(availability, slo);
		slaSummary.addSloSummary(sloSummary);
		return slaSummary;
	}
	
	// Midnight of 1969-12-31 in the default time zone, so the formatters resolve this instant to
	// that day whatever the zone.
	private Date getLastDayOf1969() {
		Calendar calendar = Calendar.getInstance();
		// Clearing first drops the time of day and milliseconds that getInstance carries, so only
		// the date fields set next remain.
		calendar.clear();
		calendar.set(1969, Calendar.DECEMBER, 31);
		return calendar.getTime();
	}
	
	private SlaReportItem createSlaReportItem() {
		SlaReportItem slaReportItem = new SlaReportItem();
		
		slaReportItem.setName("sla name");
		slaReportItem.setDescription("sla description");
		slaReportItem.setTargetPercentage(2.0);
		slaReportItem.setCompliancePeriodType("monthly");
		
		ChartSlaHistory chartSlaHistory = getSlaHistiryChart();  
		ChartSlaHistoryTrend chartSlaHistoryTrend = getHistoryTrendChart();
		
		slaReportItem.setSlaHistory(chartSlaHistory);
		slaReportItem.setSlaHistoryTrend(chartSlaHistoryTrend);
		
		return slaReportItem;
	}

	/**
	 * An anonymous subclass returns a fixed string, so the expected XML can embed it verbatim.
	 */
	private ChartSlaHistory getSlaHistiryChart() {
		ChartSlaHistory chartSlaHistory = new ChartSlaHistory() {
			
			@Override
			public String getXML() {
				return "<chartSlaHistoryXml>XML from chart</chartSlaHistoryXml>";
			}
		};
		return chartSlaHistory;
	}

	private ChartSlaHistoryTrend getHistoryTrendChart() {
		ChartSlaHistoryTrend chartSlaHistoryTrend = new ChartSlaHistoryTrend() {
		
			@Override
			public String getXML() {
				return "<chartSlaHistoryTrendXml>XML from trend chart</chartSlaHistoryTrendXml>";
			}
		};
		return chartSlaHistoryTrend;	}
	
}
