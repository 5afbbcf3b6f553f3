/*
 * An abstract chart generator for reports that cover several entities. A subclass supplies
 * getChart, and process adds that chart to the inherited chartGraphData container.
 * fillInBreakdowns builds period buckets from the report's start, end and "breakdownType" option,
 * hands them to an accumulator, and then feeds it the durations loaded for each entity over the
 * same range. createBarChart turns the bucket labels and values into a fixed-size vertical bar
 * chart. getURL appends the same breakdownType option so that the chart request carries the user's
 * choice.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.BarLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public abstract class AggregatedEntitiesChart extends ChartGenerator {
	public abstract XYChart getChart();

    public AggregatedEntitiesChart() {
        // Sets the inherited multipleEntitiesRequired flag; getEntityList below supplies the ids
        // whose durations are loaded.
        this.multipleEntitiesRequired = true;
    }
    
    @Override
    public ChartDataContainer process() {
        chartGraphData.addChart(getChart());
        return chartGraphData;
    }

	protected BreakdownPeriodCollection fillInBreakdowns(final Accumulator<SimpleDuration> accumulator) {
        BreakdownPeriodCollection breakdowns = getBreakdowns();
        // The periods are handed to the accumulator before any durations are accumulated. The same
        // collection object is then returned, so whatever the accumulator records in it is visible
        // to the caller.
        accumulator.setBreakdownPeriods(breakdowns);
        Collection<EntitySimpleDurations> hostDurations = getAllStateDurations();
        for (EntitySimpleDurations stateDurationCollection : hostDurations) {
            accumulator.accumulate(stateDurationCollection.getDurations());
        }
        return breakdowns;
	}

    private Collection<EntitySimpleDurations> getAllStateDurations() {
        Date start = this.getStart().getTime();
        Date end = this.getEnd().getTime();
        EntitySimpleDurationsByEntitiesAndRangeListLoader load = new EntitySimpleDurationsByEntitiesAndRangeListLoader(start, end, getEntityList());
        return load.load();
    }

    protected XYChart createBarChart(String title, BreakdownPeriodCollection breakdowns) {
        String[] labels = breakdowns.getLabels();
        double[] data = breakdowns.getValues();
        // ChartDirector takes colours as 0xRRGGBB integers.
        int critColour = 0xb30e0e;

        XYChart barChart = new XYChart(670, 300);
        barChart.setPlotArea(70, 33, 577, 165);
        barChart.addTitle(title);
        // Labels such as "May 17" are rotated 90 degrees so that they stand upright under the
        // 10-pixel bars.
        barChart.xAxis().setLabels(labels).setFontAngle(90);
        BarLayer layer = barChart.addBarLayer2(1, 8);
        layer.setBarWidth(10);
        layer.addDataSet(data, critColour);
        return barChart;
    }

	private BreakdownPeriodCollection getBreakdowns() {
        Date start = this.getStart().getTime();
        Date end = this.getEnd().getTime();
        Map<String, String> miscellaneous = this.getParameters().getMiscellaneous();
        // A missing key gives null, which createFrom maps to WEEKLY.
        String userInput = miscellaneous.get("breakdownType");
        BreakdownPeriodType valueOf = BreakdownPeriodType.createFrom(userInput);
		return BreakdownPeriodCollectionFactory.create(start, end, valueOf);
	}

    @Override
    public String getURL() {
        String chartUrl = super.getURL();
        ReportValuedParameterFinder valuefinder = new ReportValuedParameterFinder(getReportOptions());
        String value = valuefinder.getValue("breakdownType");
        // The value is read from the report options, while getBreakdowns reads the miscellaneous
        // parameters, so both places must carry the same key. The ampersand is written as an HTML
        // entity.
        chartUrl += "&amp;breakdownType=" + value;
        return chartUrl;
    }

}
