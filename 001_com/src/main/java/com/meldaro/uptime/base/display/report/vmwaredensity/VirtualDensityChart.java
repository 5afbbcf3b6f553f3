/*
 * Draws the infrastructure density line chart across all report entities. It builds combined
 * breakdown periods through VirtualDensityBreakdownPeriods from the user's breakdownType and the
 * report range. It plots each period's average value as a line and overlays a black trend line
 * over the same data. getURL carries the breakdown type into the chart URL.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import ChartDirector.Chart;
import ChartDirector.TrendLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType;

import java.awt.Color;
import java.util.Map;

public class VirtualDensityChart extends ChartGenerator {
	
	public VirtualDensityChart() {
		multipleEntitiesRequired = true;
	}

	@Override
	public ChartDataContainer process() {
		BreakdownPeriodCollection breakdowns = getBreakdowns();
        XYChart chart = createLineChart(breakdowns);
        chartGraphData.addChart(chart);
		return chartGraphData;
	}
	

	private BreakdownPeriodCollection getBreakdowns() {
		BreakdownPeriodType resultingBreakdownType = getBreakdownType();
		
		VirtualDensityBreakdownPeriods virtualDensityQuery = new VirtualDensityBreakdownPeriods();
		virtualDensityQuery.setEntityIds(getEntityList());
		virtualDensityQuery.setFinalBreakDownType(resultingBreakdownType);
		virtualDensityQuery.setStart(getStart());
		virtualDensityQuery.setEnd(getEnd());
		return virtualDensityQuery.getPopulatedBreakdowns();
	}

	private XYChart createLineChart(BreakdownPeriodCollection breakdowns) {
		String[] labels = breakdowns.getLabels();
        // Plots getAverageValues, whereas the bar charts plot getMaxValues of their periods.
        double[] data = breakdowns.getAverageValues();

        XYChart chart = new XYChart(670, 300);
        chart.setPlotArea(70, 25, 585, 165);
        chart.addLineLayer(data);
        chart.addTitle("Virtual Infrastructure Density");
        
        chart.yAxis().setMinTickInc(1.0);

        chart.xAxis().setLabels(labels).setFontAngle(90);

        // The trend layer fits a line to the same data array, labelled Trend Line and drawn 2
        // pixels wide.
        TrendLayer trendLayer = chart.addTrendLayer(data, Chart.CColor(Color.BLACK), "Trend Line");
        trendLayer.setLineWidth(2);
		return chart;
	}
	
	private BreakdownPeriodType getBreakdownType() {
		Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        String userInput = miscellaneous.get("breakdownType");
        BreakdownPeriodType resultingBreakdownType = BreakdownPeriodType.createFrom(userInput);
		return resultingBreakdownType;
	}
	
	@Override
	public String getURL() {
        // Same URL extension as RunningVmsChart: the breakdown type from the report options is
        // appended, with &amp; so it can sit inside XML.
        String chartUrl = super.getURL();
        
        ReportValuedParameterFinder valuefinder = new ReportValuedParameterFinder(getReportOptions());
        String value = valuefinder.getValue("breakdownType");
        
        chartUrl += "&amp;breakdownType=" + value;
        return chartUrl;
	}

}
