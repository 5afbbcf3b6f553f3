/*
 * Base for report charts that draw one horizontal bar per monitored entity. Subclasses build the
 * chart in getChart, and process adds it to the inherited chart container. getBarChartEntries
 * loads state durations for every entity across the whole start-to-end range, runs the caller's
 * accumulator over each entity, and collects one total per entity. createHorizontalBarChart then
 * sizes the image from the label count and the longest label before drawing the bars.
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

    /**
     * Pixels reserved per label character when sizing the left label margin.
     */
    private static final int CHARACTER_WIDTH = 9;

    protected abstract XYChart getChart();

    public MultipleEntitiesChart() {
        multipleEntitiesRequired = true;
    }

    @Override
    public ChartDataContainer process() {
        chartGraphData.addChart(getChart());
        return chartGraphData;
    }

    /**
     * Each entity gets a new one-period breakdown, so its total comes only from its own durations.
     * Entries whose value is 0.0 are dropped by NonZeroBarChartEntries.add.
     */
    @SuppressWarnings("unchecked")
    protected NonZeroBarChartEntries getBarChartEntries(Accumulator<SimpleDuration> accumulator) {
        Collection<EntitySimpleDurations> entityDurations = getAllStateDurations();
        NonZeroBarChartEntries barChartEntries = new NonZeroBarChartEntries();

        for (EntitySimpleDurations entityDuration : entityDurations) {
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
     * Subclasses can override this to read a different figure from the breakdown than the rounded
     * total.
     */
    protected Double getValuesFromBreakdowns(BreakdownPeriodCollection breakdowns) {
        return breakdowns.getTotalRounded();
    }

    protected Collection<EntitySimpleDurations> getAllStateDurations() {
        Date start = getStart().getTime();
        Date end = getEnd().getTime();
        EntitySimpleDurationsByEntitiesAndRangeListLoader load = new EntitySimpleDurationsByEntitiesAndRangeListLoader(start, end, getEntityList());
        return load.load();
    }

    protected XYChart createHorizontalBarChart(String title, String[] labels, double[] data) {

        XYChart barChart = getSizedChart(labels);
        barChart.addTitle(title);

        // Swapping axes lays the bars out horizontally, so the x-axis labels run down the left
        // side.
        barChart.swapXY(true);

        // When there is no data, the chart keeps its title and a message but gets no bar layer or
        // labels.
        if (noData(data)) {
            barChart.addText(200, 32, "No data available for this time period", "", 12, 0x000000);
            return barChart;
        }

        BarLayer layer = barChart.addBarLayer(data, Chart.CColor(Color.RED));
        layer.setBarWidth(15);
        layer.setBarGap(0.4);
        layer.setAggregateLabelStyle("Arial Bold Italic", 8, Chart.CColor(Color.BLACK));

        barChart.xAxis().setLabels(labels);
        return barChart;
    }

    private boolean noData(double[] data) {
        return data.length == 0;
    }

    /**
     * Height is 15 px per label, or 30 px when there are none. The margin is 9 px per character of
     * the longest label, with a floor of 70. Example: 4 labels, longest 12 chars, gives plotHeight
     * 60, margin 108, plotWidth 547 and a 670x160 image.
     */
    private XYChart getSizedChart(String[] labels) {
        int plotHeight = (labels.length > 0 ? labels.length : 2) * 15;
        int numCharsLongestLabel = numCharsInLongest(labels);
        int sidebarLength = numCharsLongestLabel * CHARACTER_WIDTH;

        if (sidebarLength < 70) {
            sidebarLength = 70;
        }

        int endPoint = 655;
        int plotWidth = endPoint - sidebarLength;

        XYChart barChart = new XYChart(670, plotHeight + 100);
        barChart.setPlotArea(sidebarLength, 25, plotWidth, plotHeight);
        return barChart;
    }

    private int numCharsInLongest(String[] labels) {
        int longest = 0;
        for (String label : labels) {
            if (label.length() > longest) {
                longest = label.length();
            }
        }

        return longest;
    }

    /**
     * One period covering the whole report range, so each accumulator yields a single figure per
     * entity.
     */
    protected BreakdownPeriodCollection getSingleWholeRangeBreakdown() {
        BreakdownPeriodCollection coll = new BreakdownPeriodCollection();
        coll.add(new BreakdownPeriod(getStart().getTime(), getEnd().getTime()));
        return coll;
    }
}
