/*
 * Draws the last-day outage chart for one entity as a line between two levels, OK and Outage.
 * genData replaces the normal query with a single series built in three steps. First the entity's
 * ERDC ids are looked up. Then service availability is loaded over a timeline that starts no
 * earlier than the entity's earliest sample. Finally the downtime periods are turned into a series
 * filled across that timeline.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.sla.SloOutgeSeriesFiller;
import com.meldaro.uptime.sla.OverallServiceAvailabilityByErdcsLoader;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartEntityRecentOutages extends LastDayChart {

	@Override
	protected XYChart getBaseChart(ChartParameters params, List<Series> seriesList) {
		XYChart chart = super.getBaseChart(params, seriesList);
		String[] yLabels = {"","OK","Outage", ""};
		// ChartDirector places text labels at index positions 0, 1, 2 and 3. With the scale fixed
		// to 0.5–2.5, only position 1 ("OK") and position 2 ("Outage") fall in range, and the
		// blank labels keep the ends unlabelled.
		chart.yAxis().setLinearScale(0.5, 2.5);
		chart.yAxis().setLabels(yLabels);
		return chart;
	}
	
	/* 
	 * Fills the chart with the outage series instead of the generic query data
	 */
	@Override 
	protected void genData() {
		Series outageSseries = getOutagesSeries();
		chartGraphData.addSeries(outageSseries);
	}
	
	@Override
	protected void configureChartParameters() {
		super.configureChartParameters();
		// Moves the plot area to the top edge and gives it a fixed vertical size of 80 for the
		// two-level outage line.
		chartParameters.setPlotAreaY(0);
		chartParameters.setPlotYOffset(80);
	}

	private Series getOutagesSeries() {
		Long entityId = getCurrentEntity();
		
		OverallServiceAvailabilityByErdcsLoader outagesLoader = new OverallServiceAvailabilityByErdcsLoader();
		List<Long> erdcIds = getErdcIds(entityId);
		outagesLoader.setErdcIds(erdcIds);
		// The same timeline scopes the availability load and sets the filler's timeframe, so the
		// outage series spans exactly the period that was loaded.
		TimeLine timeline = getChartTimeLine();
		outagesLoader.setTimeLine(timeline);
		ServiceAvailability entityAvailability = outagesLoader.load();
		TimeLine downTime = entityAvailability.getDownTime();

		SloOutgeSeriesFiller seriesFiller = new SloOutgeSeriesFiller();
		seriesFiller.setTimeframe(timeline.getStart(), timeline.getEnd());
		seriesFiller.addOutages(downTime.getConstituentTimeLines());
		return seriesFiller.getFilledSeries();
	}

	private TimeLine getChartTimeLine() {
		// Runs before the start and end are read below.
		setStartAndEndDates();
		
		TimeLine timeline = new TimeLine();	
		long startInMillis = getStartTime();
		long endInMillis = getEnd().getTimeInMillis();
		timeline.add(new ContinuousTimeLine(startInMillis, endInMillis));
		return timeline;
	}

	
	private long getStartTime() {
		EarliestSampleTimeLoader earliestSampleLoader = new EarliestSampleTimeLoader();
		earliestSampleLoader.setEntityId(getCurrentEntity());
		Date earliestSample = earliestSampleLoader.execute();
		
		Calendar start = getStart();
		
		long startInMillis = start.getTimeInMillis();
		// Example: if the window starts at 00:00 but the earliest sample is at 06:00, the timeline
		// starts at 06:00. A null earliest sample keeps the window start.
		if (earliestSample != null) {
			long earliestSampleMillis = earliestSample.getTime();
			if (startInMillis < earliestSampleMillis){
				startInMillis = earliestSampleMillis;
			}
		}
		return startInMillis;
	}

	private List<Long> getErdcIds(Long entityId) {
		// The loader takes a list, so the single entity id is wrapped in a one-element list.
		ErdcIdsForEntityListLoader erdcListLoader = new ErdcIdsForEntityListLoader();
		List<Long> entityList = new ArrayList<Long>();
		entityList.add(entityId);
		erdcListLoader.setEntityIdList(entityList);
		return erdcListLoader.load();
	}
	
	@Override
	protected String getCharFriendlytName() {
		return "Outages";
	}
}
