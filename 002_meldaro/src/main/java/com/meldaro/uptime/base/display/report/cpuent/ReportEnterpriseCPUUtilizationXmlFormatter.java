/*
 * Builds the XML document for the enterprise CPU utilization report from a report object supplied
 * through setReport, which must be set before getXml is called. getXml writes a header with the
 * title, date range, daily hours, chosen CPU statistics and sort labels. It then writes a summary
 * table from the overall average, followed by one entity element per non-null accumulator. The
 * partial, daily-hours tags appear in the summary and in each entity only when isUsingDailyHours
 * is true. Missing numbers are written as "n/a".
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportEnterpriseCPUUtilizationXmlFormatter {

	private ReportEnterpriseCPUUtilization report;
	/**
	 * Groups thousands, so 1234567 becomes "1,234,567" with the default locale's separator; every
	 * formatNumber call shares this one instance.
	 */
	private final DecimalFormat df = new DecimalFormat("#,###,###");

	public String getXml() {
		XmlWriter xmlWriter = new XmlWriter();
		xmlWriter.open("report");
		xmlWriter.open("header");
		xmlWriter.simpleTag("title", report.getTitle());
		xmlWriter.simpleTag("datestart", report.calendarToFormattedString(report.getStart()));
		xmlWriter.simpleTag("dateend", report.calendarToFormattedString(report.getEnd()));
		xmlWriter.simpleTag("dailyhours", getDailyHourString());

		// Write what CPU values were used
		List<String> cpuStats = new ArrayList<String>();
		// Names are added in fixed sys, usr, wio order and passed to Imploder with " + " as the
		// separator; with no statistic enabled the list is empty.
		if (report.getUseSys()) {
			cpuStats.add("sys");
		}
		if (report.getUseUsr()) {
			cpuStats.add("usr");
		}
		if (report.getUseWio()) {
			cpuStats.add("wio");
		}
		xmlWriter.simpleTag("cpu_stats", Imploder.implode(" + ", cpuStats));

		xmlWriter.simpleTag("sort_field", getSortFieldLabel());
		xmlWriter.simpleTag("sort_direction", getSortDirectionLabel());
		// Ends the header element opened above before the table elements start.
		xmlWriter.close();

		xmlWriter.open("entcpu_table");
		xmlWriter.open("entcpu_summary_table");

		OverallAverage average = report.getOverallAverage();
		// intValue truncates the total power units; the used total below is truncated the same
		// way.
		xmlWriter.simpleTag("punits_total", average.getTotalPunits().intValue());

		if (isUsingDailyHours()) {
			writeSummaryDailyHoursData(xmlWriter, average);
		}

		xmlWriter.simpleTag("punits_total_used", average.getUsedPunits().intValue());
		xmlWriter.simpleTag("cpu_total_used", formatPercent(average.getOverallCpuAverage()));

		xmlWriter.close();

		xmlWriter.open("entcpu_detail_table");
		// Null entries in the report data are skipped. Each entity's XML is built by its own
		// writer and appended without encoding, so its markup is not escaped a second time.
		for (AggregateDataAccumulator accumulator : report.getData()) {
			if (accumulator == null) {
				continue;
			}
			xmlWriter.appendNoEncoding(getEntityXml(accumulator));
		}

		// Closes the detail table, entcpu_table and report elements that are still open.
		xmlWriter.closeAll();
		return xmlWriter.toString();
	}

    private void writeSummaryDailyHoursData(XmlWriter xmlWriter, OverallAverage average) {
        xmlWriter.simpleTag("punits_partial", average.getTotalPunits().intValue());
        xmlWriter.simpleTag("punits_partial_used", formatNumber(average.getFilteredUsedPunits()));
        xmlWriter.simpleTag("cpu_partial_used", formatPercent(average.getFilteredOverallCpuAverage()));
    }

    private String getDailyHourString() {
        if (isUsingDailyHours()) {
            return report.getDailyHoursString();
        }
        return "";
    }

    private boolean isUsingDailyHours() {
        // Only the exact string "0:00 - 0:00" turns the daily-hour tags off; any other value,
        // including null, turns them on.
        return !"0:00 - 0:00".equals(report.getDailyHoursString());
    }

	private String getEntityXml(AggregateDataAccumulator entity) {
		XmlWriter xmlWriter = new XmlWriter();
		xmlWriter.open("entity");

		xmlWriter.simpleTag("name", formatString(entity.getHostname()));
		xmlWriter.simpleTag("cpu_count", formatNumber(entity.getCpuCount()));
		xmlWriter.simpleTag("cpu_speed", formatNumber(entity.getCpuMhz()));
		xmlWriter.simpleTag("punits", formatNumber(entity.getPunits()));
		if (isUsingDailyHours()) {
            writeEntityDailyHoursData(entity, xmlWriter);
		}

		xmlWriter.simpleTag("cpu_avg_full", formatPercent(entity.getTotalCPUAverage()));

		xmlWriter.simpleTag("punits_full", formatNumber(entity.getTotalPunitsUsed()));

		xmlWriter.close();
		return xmlWriter.toString();
	}

    private void writeEntityDailyHoursData(AggregateDataAccumulator entity, XmlWriter xmlWriter) {
        xmlWriter.simpleTag("cpu_avg_partial", formatPercent(entity.getFilteredAverage()));
    	xmlWriter.simpleTag("punits_partial", formatNumber(entity.getFilteredPunitsUsed()));
    }

    private String getSortDirectionLabel() {
		// Only "desc" gets a label; any other direction yields an empty string.
		if ("desc".equals(report.getSortDirection())) {
			return "Descending";
		}
		return "";
	}

	private String getSortFieldLabel() {
		SortFieldLabelLookup labelLookup = new SortFieldLabelLookup();
		return labelLookup.getLabel(report.getSortField());
	}

	/**
	 * Null becomes "n/a"; otherwise df is used, so 2400 gives "2,400".
	 */
	private String formatNumber(Integer number) {
		if (number != null) {
			return df.format(number);
		}
		return "n/a";
	}

	private String formatString(String string) {
		if (string != null) {
			return string;
		}
		return "";
	}

	public void setReport(ReportEnterpriseCPUUtilization report){
		this.report = report;
	}

	/**
	 * Appends a percent sign with no grouping, so 42 gives "42%" and null gives "n/a".
	 */
	private String formatPercent(Integer percent) {
		if (percent != null) {
			return percent.toString() + "%";
		}
		return "n/a";
	}
}
