/*
 * Builds the Wait I/O report. It plugs a WIO-specific loader and averager into the inherited
 * loadSamples and fillAverager helpers, and sorts the resulting per-host accumulators by wait I/O
 * in descending order. It then renders them as an XML "report" document with one "entity" per
 * host, which the two named XSLT stylesheets turn into HTML or FO output.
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
    @Override
    public void configureContainer(ReportDataContainer container) {
        // The HTML and FO outputs each get their own stylesheet, and the report name reuses
        // getTitle so the visible name matches the XML header title.
        container.setHtmlXSLT("ReportWIO-html.xslt");
        container.setFoXSLT("ReportWIO-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    protected void sortData(List<AggregateDataAccumulator> data) {
        AggregateDataAccumulatorComparator comparator = new AggregateDataAccumulatorComparator();
        // The comparator is configured through string keys: "cpuwio" picks the field and "desc"
        // puts the largest values first.
        comparator.setSortBy("cpuwio");
        comparator.setSortDirection("desc");
        Collections.sort(data, comparator);
    }
    
    @Override
	protected List<SampleAggregateInfo> getSamples(DisplayParameters parameters) {
		return loadSamples(parameters, new WIOLoader());
	}
    
    @Override
    protected AggregateAverager populateAverager(List<Long> entityList, TimePeriod dailyHours) {
    	return fillAverager(entityList, dailyHours, new WIOAverager());
    }

    /**
     * Halves the percentage and rounds it for the graphic attribute, e.g. 45.0 -> 22.5 -> 23, and
     * 7.0 -> 3.5 -> 4.
     */
    private String getGraphic(double percentage) {
        long rounded = Math.round(percentage / 2);
        return Long.toString(rounded);
    }
    
    public String getXML() {
        XmlWriter writer = new XmlWriter();
        DisplayParameters params = getParameters();
        writer.open("report");
        writer.appendNoEncoding(getHeaderXml(params, getTitle()));
        writer.open("wio_table");
        // Iterates the inherited data list in its current order, so the table rows follow whatever
        // sortData produced.
        for (AggregateDataAccumulator accumulator : data) {
            writer.open("entity");
            writer.simpleTag("name", accumulator.getHostname());
            // A null daily average is treated as no data for the host, so all three cells become
            // "n/a" with graphic 0 instead of formatting min and max.
            if (accumulator.getDailyWioAverage() != null) {
                // "0.0" always prints one decimal place, e.g. 12.34 -> "12.3" and 10 -> "10.0".
                DecimalFormat df = new DecimalFormat("0.0");
                writer.simpleTagWithAttribute("wio_max", df.format(accumulator.getWioMax()),
                    "graphic", getGraphic(accumulator.getWioMax()));
                writer.simpleTagWithAttribute("wio_min", df.format(accumulator.getWioMin()),
                    "graphic", getGraphic(accumulator.getWioMin()));
                writer.simpleTagWithAttribute("wio_avg", df.format(accumulator.getDailyWioAverage()),
                    "graphic", getGraphic(accumulator.getDailyWioAverage()));
            } else {
                writer.simpleTagWithAttribute("wio_max", "n/a", "graphic", "0");
                writer.simpleTagWithAttribute("wio_min", "n/a", "graphic", "0");
                writer.simpleTagWithAttribute("wio_avg", "n/a", "graphic", "0");
            }
            writer.close();
        }
        writer.closeAll();
        return writer.toString();
    }
    
    public String getTitle() {
        return "Wait I/O Report";
    }
    
    @Override
    public HostFilter getHostFilter() {
        return new SystemWithPerfDataHostFilter();
    }
}
