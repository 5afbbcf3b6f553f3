/*
 * Builds the VMware infrastructure density report. process registers the report in a new data
 * container and creates its charts: one density line chart, one combined running-VM bar chart and,
 * when the includeEsxEntities option is present, one single-host bar chart per entity. It then
 * records the breakdown type. getXML writes a header with the date range, optional daily hours and
 * breakdown type, followed by each chart's XML in creation order. process must run before getXML,
 * since the chart list and breakdownType are only filled there.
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
import com.meldaro.uptime.base.display.report.hostfilter.Esx3HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;

import java.util.ArrayList;
import java.util.List;

public class ReportVMwareInfrastructureDensity extends ReportGenerator {

	
	/**
	 * Charts in the order they appear in the report XML; filled by createCharts and read by
	 * getXML.
	 */
	private List<ReportEntity> charts = new ArrayList<ReportEntity>();
	/**
	 * Set in process from the report options; until then it is null, and getXML would write the
	 * text null.
	 */
	private String breakdownType;

	@Override
	public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);
        
        List<String> reportOptions = getReportOptions();

        createCharts(reportOptions, getEntitiesForReport());
        
        ReportValuedParameterFinder valuefinder = new ReportValuedParameterFinder(reportOptions);
        breakdownType = valuefinder.getValue("breakdownType");

        return data;
	}
	
	/**
	 * Gives each chart the report's own parameters and entity list before storing it, so the chart
	 * renders the same range and hosts as the report.
	 */
	private void addChart(ChartGenerator chart) {
		DisplayParameters parameters = getParameters();
		chart.setParameters(parameters);
		chart.setEntitiesForReport(getEntitiesForReport());
		charts.add(chart);	
	}
	
	private void createCharts(List<String> reportOptions, List<Long> entities) {
		addChart(new VirtualDensityChart());
		
		addChart(new ChartMultipleHostRunningVms());

		
		// Single-host charts are added only when this option string is in the report options; each
		// chart gets its entity set before addChart.
		if (reportOptions.contains("includeEsxEntities")) {
			for (Long entity : getEntitiesForReport()) {
				ChartSingleHostRunningVms chart = new ChartSingleHostRunningVms();
				chart.setCurrentEntity(entity);
				addChart(chart);
			}
		}
	}
	@Override
	public String getTitle() {
		return "VMware Infrastructure Density";
	}
	@Override
	public void configureContainer(ReportDataContainer container) {
		container.setHtmlXSLT("VMwareInfrastructureDensity-html.xslt");
		container.setFoXSLT("VMwareInfrastructureDensity-fo.xslt");
		container.setReportName(getTitle());
	}
	@Override
	public HostFilter getHostFilter() {
		return new Esx3HostFilter();
	}
	@Override
	public String getXML() throws InterruptedException {
		DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
		
		StringBuffer out = new StringBuffer();
		out.append("<report>\n");
		out.append("  <header>\n");
		out.append("    <title>" + getTitle() + "</title>\n");
		out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        
        // The daily-hours block is written only when daily hours are set; otherwise the header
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
		
        out.append("<breakdown>" + breakdownType + "</breakdown>");
        out.append("  </header>");
        
        // Chart XML follows creation order: density chart, combined bar chart, then any per-host
        // charts.
        for (ReportEntity chart : charts) {
        	out.append("\n" + chart.getXML());
        }
        
        out.append("\n</report>");
		return out.toString();
	}

}
