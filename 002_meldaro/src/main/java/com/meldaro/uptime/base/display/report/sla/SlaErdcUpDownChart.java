/*
 * Draws a single-row outage strip for one ERDC instance under an SLA, reusing the outage chart
 * base but supplying its own data. genData reads erdcId and slaId from the miscellaneous
 * parameters and loads status transitions over the report window. It turns those into downtime,
 * keeps only the downtime inside the SLA monitoring period, and fills a series from it.
 * createChartFromParameters sets the colour and the showDates flag before calling the base,
 * because the base asks getChartHeight while building and the axis setup later reads the same
 * flag.
 */
package com.meldaro.uptime.base.display.report.sla;

import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.AvailabilityRatioBuilder;
import com.meldaro.uptime.sla.StatusTransitionByTimeLineLoader;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.awt.Color;
import java.util.List;

public class SlaErdcUpDownChart extends SloOutagesChart {
    /**
     * Set only from the displayDates parameter; it switches both the taller chart height and the
     * dated x-axis labels.
     */
    private boolean showDates = false;

    @Override
    protected XYChart createChartFromParameters(ChartParameters localParameters) {
        // Colours go into chartParameters before the base chart is built and filled, so the series
        // picks them up.
        setTransparentRedColour();
        setShowDates();

        return super.createChartFromParameters(localParameters);
    }

    @Override
    protected int getChartHeight() {
        // With dates on the chart is 100 high instead of the base strip height of 15; the plot
        // area itself stays 15 high.
        if (showDates)
            return 100;
        return super.getChartHeight();
    }

    private void setTransparentRedColour() {
        int transparentRed = 0xAAFF0000;
        chartParameters.setColours(new int[] { transparentRed });
    }

    private void setShowDates() {
        String displayDates = getParameters().getMiscellaneous().get("displayDates");

        // Only the exact string "true" turns dates on; a missing key, null or any other text
        // leaves the flag false.
        if("true".equals(displayDates))
            showDates = true;
    }

    @Override
    protected void configureXAxisLabels(XYChart chart) {
        if(showDates) {
            String monthNameFormat = "{value|mmm dd, hh:nn}";

            chart.xAxis().setLabelFormat(monthNameFormat);
            // The date scale spans the same start and end that the series was filled for, so the
            // labels line up with the outage spans.
            chart.xAxis().setDateScale(getStart().getTime(), getEnd().getTime());
            chart.xAxis().setLabelStyle("",8,Chart.CColor(Color.BLACK),90);
        }
        else {
            // hide the axis (transparent)
            chart.xAxis().setColors(0xff000000, 0xff000000);
        }
    }

    @Override
    protected void genData() {
        String erdcIdInput = getParameters().getMiscellaneous().get("erdcId");
        // Long.parseLong throws NumberFormatException when the parameter is absent or not numeric,
        // so both erdcId and slaId must be supplied.
        long erdcId = Long.parseLong(erdcIdInput);

        String slaIdInput = getParameters().getMiscellaneous().get("slaId");
        long slaId = Long.parseLong(slaIdInput);

        Long start = getStart().getTimeInMillis();
        Long end = getEnd().getTimeInMillis();

        // load time line
        SlaDetails details = loadSlaDetails(slaId);
        TimeLine downtime = loadTimeLineForErdcInstance(erdcId, start, end, details.isDownOnMaintenance());

        // Downtime outside the SLA monitoring period is dropped, so only outages within the
        // monitored hours are drawn.
        TimeLine maskedDowntime = getMaskedDowntime(start, end, downtime, details);

        Series series = getFilledSeriesForDowntime(maskedDowntime, start, end);
        chartGraphData.addSeries(series);
    }

    /**
     * Builds a timeline of one continuous span from start to end and loads the instance's status
     * transitions within it. AvailabilityRatioBuilder then derives the down time, with
     * downOnMaintenance passed through from the SLA details.
     */
    private TimeLine loadTimeLineForErdcInstance(Long erdcId, Long start, Long end, boolean downOnMaintenance) {
        ContinuousTimeLine dateRange = new ContinuousTimeLine(start, end);
        TimeLine timeLine = new TimeLine(dateRange);

        StatusTransitionByTimeLineLoader transitionLoader = new StatusTransitionByTimeLineLoader();
        List<StatusTransition> transitions = transitionLoader.loadTransitionsInRange(erdcId, timeLine);

        AvailabilityRatioBuilder ratioBuilder = new AvailabilityRatioBuilder();
        ServiceAvailability availability = ratioBuilder.build(transitions, timeLine, downOnMaintenance);

        return availability.getDownTime();
    }
}
