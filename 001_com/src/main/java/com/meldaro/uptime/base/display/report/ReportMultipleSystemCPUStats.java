/*
 * Builds a single-chart report comparing CPU across several systems. process narrows the host list
 * to systems the performance-data filter accepts, hands the parameters to a new comparison chart
 * and keeps it. getXML then writes the title, date range and optional daily hours header, followed
 * by that chart's XML. process must run before getXML, because the chart field is only set there.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.ChartMultipleSystemCPUStats;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;

public class ReportMultipleSystemCPUStats extends ReportGenerator {

    private ChartMultipleSystemCPUStats chart;

    @Override
    public ReportDataContainer process() {
        ReportDataContainer data = null;

        data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);

        ChartMultipleSystemCPUStats chart = new ChartMultipleSystemCPUStats();
        DisplayParameters parameters = getParameters();
        // The filtered list replaces the entity list in the parameters object, so the chart sees
        // only accepted systems.
        parameters.setEntityList(getEntitiesForReport());
        chart.setParameters(parameters);

        this.chart = chart;
        return data;
    }

    /*
     * Returns the complete result in XML markup.
     *
     * @return The XML markup
     */
    @Override
    public String getXML() throws InterruptedException {
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
        StringBuffer out = new StringBuffer();

        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart())
                   + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd())
                   + "</dateend>\n");
        // The daily hours block is written only when a daily hours window was set; its start and
        // end are rendered by the time period builder.
        if (getParameters().getDailyHours() != null) {
            out.append("    <dailyhours>\n");
            out.append("    <start>");
            out.append(builder.getAsString(getParameters()
                    .getStartDailyHours()));
            out.append("</start>\n");
            out.append("    <end>");
            out.append(builder.getAsString(getParameters()
                    .getEndDailyHours()));
            out.append("</end>\n");
            out.append("</dailyhours>\n");
        }
        out.append("  </header>");

        // Chart XML follows the header directly, with no system-group wrapping as in the composite
        // reports.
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
        container.setHtmlXSLT("multiSystemCPUStats-html.xslt");
        container.setFoXSLT("multiSystemCPUStats-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return new SystemWithPerfDataHostFilter();
    }

}
