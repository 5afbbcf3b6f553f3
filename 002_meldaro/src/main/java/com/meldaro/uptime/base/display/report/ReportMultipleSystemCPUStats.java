/*
 * Builds the multiple-system CPU comparison report. process makes a container holding this
 * generator as its only entity and sets its stylesheets and name. It also prepares a multi-system
 * CPU chart whose entity list is the host-filtered set of systems with performance data. getXML
 * wraps that chart's XML in a header with the title, the date range and an optional daily-hours
 * window. process must run first, because getXML reads the chart that process stores.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.ChartMultipleSystemCPUStats;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;

public class ReportMultipleSystemCPUStats extends ReportGenerator {
    /**
     * Chart generated during processing and recycled during xml generation
     */
    private ChartMultipleSystemCPUStats chart;

    /**
     * Sets up the chart and builds the container.
     */
    @Override
    public ReportDataContainer process() {
        ReportDataContainer data = null;

        data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);

        ChartMultipleSystemCPUStats chart = new ChartMultipleSystemCPUStats();
        DisplayParameters parameters = getParameters();
        // The entity list on the parameters object is replaced with the filtered list before that
        // same object is handed to the chart.
        parameters.setEntityList(getEntitiesForReport());
        chart.setParameters(parameters);
        // Kept in a field because getXML runs later and needs the chart set up here.
        this.chart = chart;

        return data;
    }

    @Override
    public String getXML() throws InterruptedException {
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
        StringBuilder out = new StringBuilder();
        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        // The daily-hours block is written only when daily hours were given, and its start and end
        // values come from separate parameters.
        if (getParameters().getDailyHours() != null) {
            out.append("    <dailyhours>\n");

            out.append("    <start>");
            out.append(builder.getAsString(getParameters().getStartDailyHours()));
            out.append("</start>\n");
            out.append("    <end>");
            out.append(builder.getAsString(getParameters().getEndDailyHours()));
            out.append("</end>\n");

            out.append("</dailyhours>\n");
        }
        out.append("  </header>");
        // The chart's XML follows the header directly, inside the same report element.
        out.append("\n" + chart.getXML());
        out.append("\n</report>");
        return out.toString();
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Multiple System CPU Comparison";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        // These XSLT names, together with the title, are what the container carries for rendering
        // this report.
        container.setHtmlXSLT("multiSystemCPUStats-html.xslt");
        container.setFoXSLT("multiSystemCPUStats-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        // Only systems that this filter accepts end up in the chart's entity list through
        // getEntitiesForReport.
        return new SystemWithPerfDataHostFilter();
    }


}
