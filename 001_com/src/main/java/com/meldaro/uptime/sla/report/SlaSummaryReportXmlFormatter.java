/*
 * Turns a list of SLA report items into one XML string. It writes a report header with the
 * capitalised compliance period, then one sla element per item with its name, description, target,
 * monitoring time-period entries, chart XML and a periods element. Inside periods, each SLA
 * summary becomes a bold "Overall" row labelled with its period name, followed by one non-bold row
 * per SLO summary. The compliancePeriod field, weekly unless set, chooses those labels. setReport
 * and setSlaReportItems should be called before generateXml.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.base.display.report.sla.MultiLineDescriptionXmlGenerator;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlaSummaryReportXmlFormatter {
	private List<SlaReportItem> slaReportItems = new ArrayList<SlaReportItem>();
	private ReportSlaSummary report;
	private String compliancePeriod = "weekly";
	/**
	 * SimpleDateFormat is not thread-safe, so each formatter keeps its own instance.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat monthlyFormat = new SimpleDateFormat("MMMM, yyyy");
	
	private ReportXmlWriterHelper xmlHelper = new ReportXmlWriterHelper();

	public String generateXml() throws InterruptedException {
		XmlWriter writer = new XmlWriter();
		writeHelper(writer);
		for (SlaReportItem slaReportItem : slaReportItems) {
			getSlaSection(writer, slaReportItem);
		}

		// Closes whatever elements are still open before the buffer is turned into the result
		// string.
		writer.closeAll();
		return writer.toString();
	}

	private void writeHelper(XmlWriter writer) {
		xmlHelper.setReport(report);
		// The header helper needs the report set first, which is why setReport precedes this call.
		xmlHelper.writeMainHeaderNoClose(writer);
		
		// For example, the default "weekly" is written as "Weekly".
		writer.simpleTag("compliancePeriod", capatalizeFirstLetter(compliancePeriod));
		writer.close();
	}

	public void getSlaSection(XmlWriter writer, SlaReportItem reportItem) throws InterruptedException {
		
		writer.open("sla");
		writer.simpleTag("name", reportItem.getName());
		// The generator returns ready-made markup, so it is appended without encoding to avoid
		// escaping its tags.
		writer.appendNoEncoding(getMultiLineDescriptionXml(reportItem.getDescription()));
		writer.simpleTag("targetPercent", reportItem.getTargetPercentage());
		
		// The name is misleading: this only reads the definition string, or returns null when the
		// item has no monitoring period.
		String timePeriodDefinition = writeTimePeriodDefinition(reportItem);
		
		writeTimePeriod(writer, timePeriodDefinition);
		writer.simpleTag("compliancePeriodType", capatalizeFirstLetter(reportItem.getCompliancePeriodType()));
		writeCharts(writer, reportItem);


		writeNonComplianceXml(writer, reportItem.getSummaries());
		
		writer.close();
	}

	/**
	 * Uppercases only the first character and leaves the rest as it is, so "monthly" becomes
	 * "Monthly". Null or empty input is returned unchanged.
	 */
	private String capatalizeFirstLetter(String word) {
		if (word == null || word.equals("")) {
			return word;
		}
		
		return word.substring(0, 1).toUpperCase() + word.substring(1, word.length());
	}
	
	private void writeTimePeriod(XmlWriter writer, String timePeriodDefinition) {
		writer.open("timePeriod");
		// Without a monitoring period, an empty timePeriod element is still written, which the
		// test expects as "<timePeriod></timePeriod>".
		if (timePeriodDefinition == null) {
			writer.close();
			return;
		}
		
		// Each line of the definition becomes one periodEntry with empty content and the line held
		// in its name attribute, so "a\nb" yields two entries.
		String[] periodEntries = timePeriodDefinition.split("\n");
		
		for(String period : periodEntries) {
			writer.simpleTagWithAttribute("periodEntry", "", "name", period);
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
		if (monitoringPeriod != null) {
			timePeriodDefinition = monitoringPeriod.getDefinition();
		}
		
		return timePeriodDefinition;
	}

	private void writeCharts(XmlWriter writer, SlaReportItem reportItem) throws InterruptedException {
		ChartSlaHistory slaHistory = reportItem.getSlaHistory();
		
		// Chart XML is inserted raw, and a newline follows each chart.
		writer.appendNoEncoding(slaHistory.getXML());
		writer.newline();

		ChartSlaHistoryTrend slaHistoryTrend = reportItem.getSlaHistoryTrend();

		writer.appendNoEncoding(slaHistoryTrend.getXML());
		writer.newline();
	}
	
	private void writeNonComplianceXml(XmlWriter writer, List<SlaSummary> slaSummaries) {
		writer.open("periods");
		
		for (SlaSummary slaSummary : slaSummaries) {
			writeSlaSummaryXml(writer, slaSummary);
		}
		
		writer.close();
	}

	/**
	 * The overall row is written first, then each SLO row in list order, so every SLA's rows stay
	 * grouped under its period.
	 */
	private void writeSlaSummaryXml(XmlWriter writer, SlaSummary slaSummary) {
		writeSlaOverallSummaryXml(writer, slaSummary);
		
		List<SloSummary> sloSummaries = slaSummary.getSloSummaries();
		
		for (SloSummary sloSummary : sloSummaries) {
			writeIndividualSummary(writer, sloSummary);
		}
	}

	public void writeSlaOverallSummaryXml(XmlWriter writer, SlaSummary slaSummary) {
		writeSummaryXml(writer, "Overall", slaSummary.getMinutesDown(), slaSummary.getAvailabilityPercentage(), getPeriodName(slaSummary.getStartOfPeriod()));
	}
	
	public void writeIndividualSummary(XmlWriter writer, SloSummary summary) {
		String name = summary.getServiceLevelObjective().getName();
		ServiceAvailability availability = summary.getServiceAvailability();
		
		// Minutes down come from the downtime duration, while the percentage comes from the
		// availability ratio.
		int minutesDown = availability.getDownTime().getDuration().asMinutes();
		Double percentUp = availability.getRatio().percentAvailable();
		
		writeSummaryXml(writer, name, minutesDown, percentUp, "");
	}

	/**
	 * An empty date marks an SLO row (bold="false"), and any other date marks an overall row
	 * (bold="true"). The date must not be null, because it is compared with equals.
	 */
	private void writeSummaryXml(XmlWriter writer, String name, int minutesDown, Double percentUp, String date) {
		writer.open("period");
		if (date.equals("")) {
			writer.attribute("bold", "false");
		} else {
			writer.attribute("bold", "true");
		}
		writer.simpleTag("date", date);
		writer.simpleTag("sloName", name);
		writer.simpleTag("minutesDown", minutesDown);
		writer.simpleTag("percentUp", percentUp);
		writer.close();
	}

	/**
	 * For a start of 1969-12-31 this returns "December, 1969" when monthly, "1969-12-31" when
	 * daily, and "Week of 1969-12-31" for any other value, including null.
	 */
	public String getPeriodName(Date startOfPeriod) {
		if ("monthly".equals(compliancePeriod)) {
			return monthlyFormat.format(startOfPeriod);
		} 
		if ("daily".equals(compliancePeriod)) {
			return format.format(startOfPeriod);
		}
		
		return "Week of " + format.format(startOfPeriod);
	}
	
	public void setCompliancePeriod(String compliancePeriod) {
		this.compliancePeriod = compliancePeriod;
	}

	public void setReport(ReportSlaSummary report) {
		this.report = report;
	}

	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public void setSlaReportItems(List<SlaReportItem> slas) {
		slaReportItems = slas;
	}
}
