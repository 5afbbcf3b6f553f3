/*
 * Draws one value per entity as horizontal bars. A subclass supplies the finished chart through
 * getChart, and process adds it to the shared chart container. getBarChartEntries loads each
 * entity's state durations over the report range and passes them through the given accumulator
 * into a single whole-range breakdown. It keeps only the nonzero results, and
 * createHorizontalBarChart then sizes and draws the chart from the labels and values.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartGenerator;

import java.awt.Color;
import java.util.Collection;
import java.util.Date;

public abstract class MultipleEntitiesChart extends ChartGenerator {
	
	private static final int CHARACTER_WIDTH = 9;
	
	abstract protected XYChart getChart();
	
	public MultipleEntitiesChart(){
		// Every subclass turns on the inherited multipleEntitiesRequired flag through this
		// constructor.
		multipleEntitiesRequired = true;
	}

	@Override
	public ChartDataContainer process() {
		chartGraphData.addChart(getChart());
		return chartGraphData;
	}
	
	protected NonZeroBarChartEntries getBarChartEntries(Accumulator accumulator){
		Collection<EntitySimpleDurations> entityDurations = getAllStateDurations();
		NonZeroBarChartEntries barChartEntries = new NonZeroBarChartEntries();
		for (EntitySimpleDurations entityDuration : entityDurations) {
			// Each entity gets a fresh breakdown so its total stays separate. The breakdown is
			// handed to the accumulator before accumulate so the durations are added into it, and
			// only then is it read back.
			BreakdownPeriodCollection breakdowns = getSingleWholeRangeBreakdown();
			accumulator.setBreakdownPeriods(breakdowns);
			accumulator.accumulate(entityDuration.getDurations());		
			String displayName = entityDuration.getDisplayName();
			Double value = getValuesFromBreakdowns(breakdowns);
			barChartEntries.add(new BarChartEntry(displayName, value));
		}
		return barChartEntries;
	}
	
	/**
	 * Subclasses can override this to take something other than the rounded total from the
	 * breakdown.
	 */
	protected Double getValuesFromBreakdowns(BreakdownPeriodCollection breakdowns){
		return breakdowns.getTotalRounded();
	}
	
	protected Collection<EntitySimpleDurations> getAllStateDurations(){
		Date start = getStart().getTime();
		Date end = getEnd().getTime();
		
		// The load window runs from the report's start to its end and covers every entity in
		// getEntityList.
		EntitySimpleDurationsByEntitiesAndRangeListLoader load = new EntitySimpleDurationsByEntitiesAndRangeListLoader(start, end, getEntityList());
		return (Collection) load.load();		
	}
	
	protected XYChart createHorizontalBarChart(String title, String[] labels, double[] data){
		XYChart barChart = getSizedChart(labels);
		barChart.addTitle(title);
		barChart.swapXY(true);
		
		// With an empty data array the chart keeps its title and size, but a message replaces the
		// bar layer.
		if (noData(data)){
			barChart.addText(200, 32,"No data available for this time period", "", 12, 0);
			return barChart;
		}
		
		BarLayer layer = barChart.addBarLayer(data, Chart.CColor(Color.RED));

		// Set the labels on the top of the bars to display the bar values in the chart
		layer.setBarWidth(15);
		layer.setBarGap(0.4);
		layer.setAggregateLabelStyle("Arial Bold Italic", 8, Chart.CColor(Color.BLACK));
		barChart.xAxis().setLabels(labels);
		
		return barChart;
	}
	
	private boolean noData(double[] data) {
		return data.length == 0;
	}

	private XYChart getSizedChart(String[] labels){
		// Each bar row gets 15 pixels, with room for two rows when there are no labels. For
		// example, 3 labels whose longest has 12 characters give a plot height of 45, a sidebar of
		// 108, a plot width of 547 and a chart of 670 by 145.
		int plotHeight = (labels.length > 0 ? labels.length : 2) * 15;
		int numCharsLongestLabel = numCharsInLongest(labels);
		int sidebarLength = numCharsLongestLabel * CHARACTER_WIDTH;
		// The sidebar holds the labels at about 9 pixels per character and is never narrower than
		// 70.
		if (sidebarLength < 70){
			sidebarLength = 70;
		}
		// The plot's right edge stays at x 655 inside the 670-wide chart, so longer labels make
		// the plot narrower.
		int endPoint = 655;
		int plotWidth = endPoint - sidebarLength;
		XYChart barChart = new XYChart(670, plotHeight + 100);
		barChart.setPlotArea(sidebarLength, 25, plotWidth, plotHeight);
		return barChart;
	}
	
	private int numCharsInLongest(String[] labels) {
		// An empty label array yields 0, which the caller raises to the 70-pixel minimum.
		int longest = 0;
		for (String label : labels){
			if (label.length() > longest){
				longest = label.length();
			}
		}
		return longest;
	}

	protected BreakdownPeriodCollection getSingleWholeRangeBreakdown() {
		BreakdownPeriodCollection coll = new BreakdownPeriodCollection();
		coll.add(new BreakdownPeriod(getStart().getTime(), getEnd().getTime()));
		return coll;
	}

}
