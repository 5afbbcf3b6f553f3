/*
 * Draws a last-day outage chart for the current entity as a step between OK and Outage. genData
 * replaces the inherited data step with one series. The entity's Erdc ids are loaded, and service
 * availability is computed over a timeline that starts no earlier than the entity's first sample.
 * The down-time pieces then go to a filler that turns them into points over the same timeframe,
 * and getBaseChart fixes the Y axis to those two labels.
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
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        XYChart chart = super.getBaseChart(parameters, seriesList);

        // The blank first and last entries pad the ends, so only the two middle positions carry
        // text.
        String[] yLabels = new String[] { "", "OK", "Outage", "" };
        // The Y axis uses a linear scale from 0.5 to 2.5 so that "OK" sits at 1 and "Outage" at 2.
        chart.yAxis().setLinearScale(0.5, 2.5);
        chart.yAxis().setLabels(yLabels);
        return chart;
    }

    @Override
    protected void genData() {
        // Replaces the inherited data generation; this single series is the only data added.
        Series outageSseries = getOutagesSeries();
        chartGraphData.addSeries(outageSseries);
    }

    @Override
    protected void configureChartParameters() {
        super.configureChartParameters();
        chartParameters.setPlotAreaY(0);
        chartParameters.setPlotYOffset(80);
    }

    private Series getOutagesSeries() {
        Long entityId = getCurrentEntity();
        OverallServiceAvailabilityByErdcsLoader outagesLoader = new OverallServiceAvailabilityByErdcsLoader();
        // The availability loader works on Erdc ids, so the entity id is first resolved to its
        // list.
        List<Long> erdcIds = getErdcIds(entityId);
        outagesLoader.setErdcIds(erdcIds);
        TimeLine timeline = getChartTimeLine();
        outagesLoader.setTimeLine(timeline);
        ServiceAvailability entityAvailability = outagesLoader.load();
        // Only the down-time part of the availability result is charted.
        TimeLine downTime = entityAvailability.getDownTime();
        SloOutgeSeriesFiller seriesFiller = new SloOutgeSeriesFiller();
        // The filler gets the same start and end as the loader's timeline, so the outages and the
        // plotted span line up.
        seriesFiller.setTimeframe(timeline.getStart(), timeline.getEnd());
        seriesFiller.addOutages(downTime.getConstituentTimeLines());
        return seriesFiller.getFilledSeries();
    }

    private TimeLine getChartTimeLine() {
        setStartAndEndDates();
        TimeLine timeline = new TimeLine();
        long startInMillis = getStartTime();
        long endInMillis = getEnd().getTimeInMillis();
        // One continuous span covers the whole chart window.
        timeline.add(new ContinuousTimeLine(startInMillis, endInMillis));
        return timeline;
    }

    /**
     * Returns the later of the chart start and the earliest stored sample: a window starting at
     * midnight for an entity first sampled at 06:00 starts at 06:00. With no sample, the chart
     * start is used.
     */
    private long getStartTime() {
        EarliestSampleTimeLoader earliestSampleLoader = new EarliestSampleTimeLoader();
        earliestSampleLoader.setEntityId(getCurrentEntity());
        Date earliestSample = earliestSampleLoader.execute();
        Calendar start = getStart();
        long startInMillis = start.getTimeInMillis();
        if (earliestSample != null) {
            long earliestSampleMillis = earliestSample.getTime();
            if (startInMillis < earliestSampleMillis) {
                startInMillis = earliestSampleMillis;
            }
        }
        return startInMillis;
    }

    private List<Long> getErdcIds(Long entityId) {
        ErdcIdsForEntityListLoader erdcListLoader = new ErdcIdsForEntityListLoader();
        List<Long> entityList = new ArrayList<Long>();
        entityList.add(entityId);
        erdcListLoader.setEntityIdList(entityList);
        // The loader result is cast without element checks to a list of ids.
        return (List) erdcListLoader.execute();
    }

    @Override
    protected String getCharFriendlyName() {
        return "Outages";
    }
}
