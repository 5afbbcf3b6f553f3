/*
 * Produces the CPU utilization ratio report, comparing each host's daily system CPU average with
 * its daily user CPU average. The overrides plug ratio-specific pieces into the inherited
 * accumulator report: a sample loader, an averager, a fixed sort and a host filter. getXML turns
 * the inherited data list into one entity row per host, holding both percentages, their ratio and
 * a graphic attribute for each percentage.
 */
package com.meldaro.uptime.base.display.report.cpuratio;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.cpuent.AggregateAverager;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulatorComparator;
import com.meldaro.uptime.base.display.report.cpuent.CpuDataAccumultorReport;
import com.meldaro.uptime.base.display.report.cpuent.CpuUtilizationRatioLoader;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Collections;
import java.util.List;

public class ReportCPUUtilizationRatio extends CpuDataAccumultorReport {

	@Override
	public void configureContainer(ReportDataContainer container) {
		// Stylesheet names for the HTML and FO renderings; the report name is taken from getTitle.
		container.setHtmlXSLT("CPUUtilizationRatio-html.xslt");
		container.setFoXSLT("CPUUtilizationRatio-fo.xslt");
		container.setReportName(getTitle());
	}

	@Override
	protected void sortData(List<AggregateDataAccumulator> data) {
		// Ordering is fixed rather than taken from the display parameters: highest cpusys first.
		final AggregateDataAccumulatorComparator comparator = new AggregateDataAccumulatorComparator();
		comparator.setSortBy("cpusys");
		comparator.setSortDirection("desc");
		Collections.sort(data, comparator);
	}

	@Override
	protected AggregateAverager populateAverager(List<Long> entityList,
			TimePeriod period) {
		return fillAverager(entityList, period, new CpuUtilizationAverager());
	}

	@Override
	protected List<SampleAggregateInfo> getSamples(DisplayParameters params) {
		return loadSamples(params, new CpuUtilizationRatioLoader());
	}

	/**
	 * Halves the percentage and rounds it, so 37.0 gives "19" and 100.0 gives "50".
	 */
	private String getGraphic(double value) {
		final long round = Math.round(value / 2);
		return Long.toString(round);
	}

	@Override
	public String getXML() {
		final XmlWriter xmlWriter = new XmlWriter();
		final DisplayParameters params = getParameters();
		xmlWriter.open("report");
		xmlWriter.appendNoEncoding(getHeaderXml(params, getTitle()));
		xmlWriter.open("utilratio_table");
		final DecimalFormat df = new DecimalFormat("0.00");

		// Each host becomes one entity element, in the order the inherited data list holds.
		for (AggregateDataAccumulator entity : data) {
			xmlWriter.open("entity");
			xmlWriter.simpleTag("name", entity.getHostname());

			// Defaults used when there is no user average: both percentages and the ratio read
			// "n/a", and both graphic attributes read "0".
			String formattedSys = "n/a";
			String formattedUsr = "n/a";
			String sysNumber = "0";
			String usrNumber = "0";
			String ratio = "n/a";
			final Double usrAverage = entity.getDailyUsrAverage();
			if (usrAverage != null) {
				double ratioDbl = 0;
				final String sysFormatted = df.format(entity.getDailySysAverage());
				final String usrFormatted = df.format(entity.getDailyUsrAverage());
				// A user average of exactly 0.0 leaves the ratio "n/a", so no division happens;
				// the percentages are still written.
				if (Double.valueOf(0d).equals(usrAverage)) {
					ratio = "n/a";
				} else {
					// Parsed back with the formatter, which reads its own locale's decimal separator.
					final Double sysDbl = df.parse(sysFormatted, new ParsePosition(0)).doubleValue();
					final Double usrDbl = df.parse(usrFormatted, new ParsePosition(0)).doubleValue();
					// The ratio uses the two-decimal values that are displayed, so sys 10.0 and
					// usr 4.0 give "10.00" / "4.00" = 2.5, written "2.50".
					ratioDbl = sysDbl / usrDbl;
					ratio = df.format(ratioDbl);
				}

				formattedSys = sysFormatted + "%";
				formattedUsr = usrFormatted + "%";
				sysNumber = getGraphic(entity.getDailySysAverage());
				usrNumber = getGraphic(entity.getDailyUsrAverage());
			}
			xmlWriter.simpleTagWithAttribute("cpu_sys", formattedSys, "graphic", sysNumber);
			xmlWriter.simpleTagWithAttribute("cpu_usr", formattedUsr, "graphic", usrNumber);
			xmlWriter.simpleTag("cpu_ratio", ratio);
			xmlWriter.close();
		}

		// Closes utilratio_table and report; each entity was already closed inside the loop.
		xmlWriter.closeAll();
		return xmlWriter.toString();
	}

	@Override
	public String getTitle() {
		return "CPU Utilization Ratio Report";
	}

	@Override
	public HostFilter getHostFilter() {
		return new SystemWithPerfDataHostFilter();
	}

}
