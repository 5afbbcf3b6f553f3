/*
 * Base for the running-VM bar charts: a subclass supplies getChart, and both subclasses here call
 * getPopulatedBreakdowns and then createBarChart. For each entity, a fresh set of breakdown
 * periods is built from the user's breakdownType and the report range. The entity's VM count
 * samples for that range are then loaded from the database and accumulated into those periods, and
 * the collection is named after the host's display name. createBarChart plots each collection's
 * per-period maximum as one bar data set and then calls the addLegend hook, which does nothing
 * here.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import ChartDirector.BarLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollectionFactory;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class RunningVmsChart extends ChartGenerator {

	@Override
	public ChartDataContainer process() {
        // Adds the subclass's chart to the shared chart container and returns that container.
        chartGraphData.addChart(getChart());
		return chartGraphData;
	}
	
	protected abstract XYChart getChart();
	
	/**
	 * Loads the host display names once, then builds one named collection per entity in
	 * getEntityList order; an entity missing from the map gets a null name.
	 */
	protected List<BreakdownPeriodCollection> getPopulatedBreakdowns() {
		List<BreakdownPeriodCollection> allBreakdowns = new ArrayList<BreakdownPeriodCollection>();
		
		UptimeHostNameMapLoader hostnamesLoader = new UptimeHostNameMapLoader();
		hostnamesLoader.setDisplayNameOnly(true);
		Map<Long, String> hostnames = hostnamesLoader.execute();
		
        for (Long entityId : getEntityList()) {
        	BreakdownPeriodCollection breakdownsForEntity = getBreakdownsForEntity(entityId);
        	breakdownsForEntity.setCollectionName(hostnames.get(entityId));
        	allBreakdowns.add(breakdownsForEntity);
        }
        
        return allBreakdowns;
	}
	
	protected XYChart createBarChart(String title, List<BreakdownPeriodCollection> allBreakdowns) {
		XYChart barChart = new XYChart(670, 300);
        barChart.setPlotArea(70, 33, 577, 165);
        barChart.addTitle(title);
        
        // Every data set uses the first collection's x labels; each collection comes from
        // getBreakdowns with the same range and type. An empty list makes get(0) throw.
        BreakdownPeriodCollection firstCollection = allBreakdowns.get(0);
        String[] labels = firstCollection.getLabels();
        barChart.xAxis().setLabels(labels).setFontAngle(90);
        
        barChart.yAxis().setAutoScale(0.2, 0.2, 1);
        // A minimum tick step of 1 keeps the y axis on whole VM counts.
        barChart.yAxis().setMinTickInc(1.0);
        
        BarLayer layer = barChart.addBarLayer2(1, 8);
        layer.setBarWidth(10);
        
        for (BreakdownPeriodCollection breakdownPeriodCollection : allBreakdowns) {
            // Each data set is named after its host, which is the text a legend shows for it.
            layer.addDataSet(breakdownPeriodCollection.getMaxValues(), -1, breakdownPeriodCollection.getCollectionName());	
		}
        
        addLegend(barChart);
        
        return barChart;
	}

	/**
	 * Default hook adds no legend; the multi-host subclass overrides it.
	 */
	@Override
	protected void addLegend(XYChart chart) {
		
	}

	
	/**
	 * Each entity gets its own fresh period collection; the accumulator fills it in place, so the
	 * returned object is the one the accumulator wrote into.
	 */
	private BreakdownPeriodCollection getBreakdownsForEntity(Long entity) {
		BreakdownPeriodCollection breakdowns = getBreakdowns();
		VmCountAccumulator accumulator = new VmCountAccumulator();
		accumulator.setBreakdownPeriods(breakdowns);
		
		
		Iterable<VirtualMachineCount> vmCounts = getVirtualMachineCounts(entity);
		accumulator.accumulate(vmCounts);
        
		return breakdowns;
	}

	private Iterable<VirtualMachineCount> getVirtualMachineCounts(Long entity) {
		Date start = getStart().getTime();
		Date end = getEnd().getTime();
		
        VirtualMachineCountByEntityAndRangeListLoader loader = new VirtualMachineCountByEntityAndRangeListLoader(start, end);
        loader.setEntityId(entity);
        return loader.execute();
	}
	
	/**
	 * The period type comes from the breakdownType entry of the miscellaneous parameters and is
	 * converted by BreakdownPeriodType.createFrom before the factory splits the range.
	 */
	private BreakdownPeriodCollection getBreakdowns() {
		Date start = getStart().getTime();
		Date end = getEnd().getTime();
		Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        String userInput = miscellaneous.get("breakdownType");
        BreakdownPeriodType valueOf = BreakdownPeriodType.createFrom(userInput);
        return BreakdownPeriodCollectionFactory.create(start,end,valueOf);
	}
	
	/**
	 * Adds the breakdown type to the chart URL so the chart uses the same period type as the
	 * report; "&amp;" keeps the URL valid inside the XML.
	 */
	@Override
	public String getURL() {
        String chartUrl = super.getURL();
        
        ReportValuedParameterFinder valuefinder = new ReportValuedParameterFinder(getReportOptions());
        String value = valuefinder.getValue("breakdownType");
        
        chartUrl += "&amp;breakdownType=" + value;
        return chartUrl;
	}
	
}
