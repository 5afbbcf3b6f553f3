/*
 * Builds a density report for hosts of the VmwareEsx subtype. process creates the report
 * container, registers this report in it, sets the XSLT stylesheets and builds the chart list;
 * getXML then renders a header followed by each chart's own XML. Each chart gets this report's
 * display parameters and entity list when it is added. getXML therefore depends on process having
 * run first, since process also reads the breakdown option that the header prints.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.EntitySubTypeHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.util.ArrayList;
import java.util.List;

public class ReportVMwareInfrastructureDensity extends ReportGenerator {

    /**
     * Child charts in the order they were added; getXML emits their XML in this same order.
     */
    private final List<ReportEntity> charts = new ArrayList<ReportEntity>();

    /**
     * Read from the report options during process and null until then.
     */
    private String breakdownType;
    
    @Override
    public DataContainer process() {
        final ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);
        
        // The same option list decides which charts exist and which breakdown value the header
        // shows.
        final List<String> reportOptions = getReportOptions();
        createCharts(reportOptions);
        ReportValuedParameterFinder valuefinder = new ReportValuedParameterFinder(reportOptions);
        breakdownType = valuefinder.getValue("breakdownType");

        return data;
    }

    /**
     * Every chart gets the same display parameters and entity list as this report, so all sections
     * describe the same selection.
     */
    private void addChart(final ChartGenerator chart) {
        final DisplayParameters parameters = this.getParameters();
        chart.setParameters(parameters);
        chart.setEntitiesForReport(this.getEntitiesForReport());
        charts.add(chart);
    }

    /**
     * Always adds the density chart and the multi-host chart. When the includeEsxEntities option
     * is present, it also adds one single-host chart per report entity. Example: with that option
     * and three entities, five charts result, in that order.
     */
    private void createCharts(final List<String> reportOptions) {

        addChart(new VirtualDensityChart());
        addChart(new ChartMultipleHostRunningVms());

        if (reportOptions.contains("includeEsxEntities")) {
            for (Long entity : this.getEntitiesForReport()) {
                ChartSingleHostRunningVms chart = new ChartSingleHostRunningVms();
                chart.setCurrentEntity(entity);
                addChart(chart);
            }
        }
    }

    public String getTitle() {
        return "VMware Infrastructure Density";
    }

    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("VMwareInfrastructureDensity-html.xslt");
        container.setFoXSLT("VMwareInfrastructureDensity-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        // Limits the hosts offered for this report to entities of the VmwareEsx subtype.
        return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VmwareEsx);
    }

    @Override
    public String getXML() throws InterruptedException {
        final DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
        final StringBuilder out = new StringBuilder();
        out.append("<report>\n");

        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        // The dailyhours element is written only when daily hours are set; otherwise the header
        // goes straight to the breakdown element.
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
        // String.valueOf turns an unset breakdown into the text "null" instead of throwing, and
        // the value is XML-encoded before it goes into the element.
        out.append("<breakdown>"+XmlEncoder.encode(String.valueOf(breakdownType))+"</breakdown>");
        out.append("  </header>");

        // Each chart supplies its own XML fragment, appended after the header in list order.
        for (final ReportEntity chart : charts) {
            out.append("\n" + chart.getXML());
        }        
        out.append("\n</report>");
        return out.toString();
    }
}
