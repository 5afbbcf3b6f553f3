/*
 * Builds the wait-I/O report. It supplies a WIO-specific loader, averager, sort order, XSLT names
 * and host filter to the CpuDataAccumultorReport base. It then renders the accumulated per-host
 * data in the inherited data list as XML, with max, min and average wait-I/O values for each host.
 * Each value carries a "graphic" attribute that holds half the value, rounded.
 */
package com.meldaro.uptime.base.display.report.wio;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.cpuent.AggregateAverager;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulatorComparator;
import com.meldaro.uptime.base.display.report.cpuent.CpuDataAccumultorReport;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class ReportWIO extends CpuDataAccumultorReport {

	public void configureContainer(ReportDataContainer container) {
		container.setHtmlXSLT("ReportWIO-html.xslt");
		container.setFoXSLT("ReportWIO-fo.xslt");
		container.setReportName(getTitle());
	}

	protected void sortData(List<AggregateDataAccumulator> data) {
		AggregateDataAccumulatorComparator comparator = new AggregateDataAccumulatorComparator();
		// The comparator receives the sort key "cpuwio" in descending order, so the rows are
		// ordered from the highest wait-I/O value to the lowest.
		comparator.setSortBy("cpuwio");
		comparator.setSortDirection("desc");
		Collections.sort(data, comparator);
	}

	protected List<SampleAggregateInfo> getSamples(DisplayParameters parameters) {
		return loadSamples(parameters, new WIOLoader());
	}

	protected AggregateAverager populateAverager(List<Long> entityList, TimePeriod dailyHours) {
		return fillAverager(entityList, dailyHours, new WIOAverager());
	}

	/**
	 * Halves the percentage and rounds it to the nearest whole number. For example, 37 gives 18.5,
	 * which rounds to 19, and 0 gives "0". This is the same value that the n/a branch hard-codes.
	 */
	private String getGraphic(double percentage) {
		long rounded = Math.round(percentage / 2.0);
		return Long.toString(rounded);
	}

	public String getXML() {
		
		XmlWriter writer = new XmlWriter();
		DisplayParameters params = getParameters();
		writer.open("report");
		writer.appendNoEncoding(getHeaderXml(params, getTitle()));
		
		writer.open("wio_table");
		for (AggregateDataAccumulator accumulator : this.data) {	
			writer.open("entity");
			writer.simpleTag("name", accumulator.getHostname());

            // Only the daily average is checked for null. When it is null, max and min are also
            // printed as "n/a" with graphic 0, without being read.
            if (accumulator.getDailyWioAverage() == null) {
                writer.simpleTagWithAttribute("wio_max", "n/a",
                    "graphic", "0");
                writer.simpleTagWithAttribute("wio_min", "n/a",
                    "graphic", "0");
                writer.simpleTagWithAttribute("wio_avg", "n/a",
                    "graphic", "0");
            } else {
                // The pattern "0.0" always prints one decimal place, so an average of 25 is
                // written as "25.0".
                DecimalFormat df = new DecimalFormat("0.0");
                
                writer.simpleTagWithAttribute("wio_max", df.format(accumulator.getWioMax()),
								"graphic", getGraphic(accumulator.getWioMax().longValue()));
                writer.simpleTagWithAttribute("wio_min", df.format(accumulator.getWioMin()),
								"graphic", getGraphic(accumulator.getWioMin().longValue()));
                writer.simpleTagWithAttribute("wio_avg", df.format(accumulator.getDailyWioAverage()),
								"graphic", getGraphic(accumulator.getDailyWioAverage()));
            }
			
			// Closes the "entity" element for this host so that the next host starts its own
			// element inside wio_table.
			writer.close();
		}
		
		writer.closeAll();
		return writer.toString();
	}

	@Override
	public String getTitle() {
		return "Wait I/O Report";
	}

	public HostFilter getHostFilter() {
		return new SystemWithPerfDataHostFilter();
	}
}
