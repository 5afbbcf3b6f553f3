/*
 * Base for bar charts that total data over many entities per breakdown period. process adds the
 * subclass's getChart result to the shared chart data. fillInBreakdowns builds empty periods from
 * the report range and the breakdownType parameter, loads each entity's state durations for that
 * range and feeds them to an Accumulator. createBarChart turns a filled collection into a chart.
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
        // Marks the generator as needing more than one entity, using a flag held by
        // ChartGenerator.
        multipleEntitiesRequired = true;
    }

    @Override
    public ChartDataContainer process() {
        chartGraphData.addChart(getChart());
        return chartGraphData;
    }

    protected BreakdownPeriodCollection fillInBreakdowns(Accumulator accumulator) {
        BreakdownPeriodCollection breakdowns = getBreakdowns();
        accumulator.setBreakdownPeriods(breakdowns);
        // All entities feed one shared collection of periods, so each period ends up holding the
        // sum over every entity.
        Collection<EntitySimpleDurations> hostDurations = getAllStateDurations();
        for (EntitySimpleDurations stateDurationCollection : hostDurations) {
            accumulator.accumulate(stateDurationCollection.getDurations());
        }

        return breakdowns;
    }

    @SuppressWarnings("unchecked")
    private Collection<EntitySimpleDurations> getAllStateDurations() {
        Date start = getStart().getTime();
        Date end = getEnd().getTime();
		// Uses the same start and end as getBreakdowns, so the durations and the periods cover one
		// range.
		EntitySimpleDurationsByEntitiesAndRangeListLoader load = new EntitySimpleDurationsByEntitiesAndRangeListLoader(start, end, getEntityList());
        return (Collection) load.load();
    }

    protected XYChart createBarChart(String title, BreakdownPeriodCollection breakdowns) {
       // labels and data come from the same ordered walk of the periods, so entry i of each array
       // belongs to the same bar.
       String[] labels = breakdowns.getLabels(); 
       double[] data = breakdowns.getValues();
       int critColour = 0xB30E0E;
       XYChart barChart = new XYChart(ChartConstants.Width, ChartConstants.Height);
       barChart.setPlotArea(ChartConstants.PlotX, 33, 577, ChartConstants.PlotYOffset);
       barChart.addTitle(title);
       // Labels are turned 90 degrees so they run vertically under the bars.
       barChart.xAxis().setLabels(labels).setFontAngle(90);
       BarLayer layer = barChart.addBarLayer2(1, ChartConstants.BarDepth);
       layer.setBarWidth(ChartConstants.BarWidth);
       layer.addDataSet(data,critColour);
       return barChart;
    }
    
    private BreakdownPeriodCollection getBreakdowns() {
        Date start = getStart().getTime();
        Date end = getEnd().getTime();
        Map<String,String> miscellaneous = getParameters().getMiscellaneous();
        String userInput = miscellaneous.get("breakdownType");
        // When breakdownType is absent, the map gives null, which createFrom maps to WEEKLY.
        BreakdownPeriodType valueOf =  BreakdownPeriodType.createFrom(userInput);
        
        return BreakdownPeriodCollectionFactory.create(start, end, valueOf);
    }

    @Override
    public String getURL() {
        String chartUrl = super.getURL();
        ReportValuedParameterFinder valuefinder = new ReportValuedParameterFinder(getReportOptions());
        String value =  valuefinder.getValue("breakdownType");
        // The separator is written as the HTML entity &amp;, and a null value from the finder is
        // appended as the text null.
        chartUrl = chartUrl +"&amp;breakdownType=" + value;
        return chartUrl;
    }
}
