/*
 * Charts one ERDC instance's downtime over the report window, reading erdcId, slaId and
 * displayDates from the parameters' miscellaneous map. genData loads the SLA details to learn
 * whether maintenance counts as down, builds the instance's downtime from its status transitions,
 * masks it with those details, and adds the result as a filled series. When displayDates is
 * "true", the chart is taller and its x-axis shows rotated date labels; otherwise the axis is
 * drawn in transparent colours.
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

    private Long erdcId;
    private boolean showDates = false;
    private long slaId;

    @Override
    protected XYChart createChartFromParameters(ChartParameters localParameters) {
        setTransparentRedColour();
        setShowDates();
        return super.createChartFromParameters(localParameters);
    }

    /**
     * Returns 100 when dates are shown and the inherited height otherwise.
     */
    protected int getChartHeight() {
        if (showDates) return 100;
        return super.getChartHeight();
    }

    private void setTransparentRedColour() {
        // The 0xaa alpha byte on red makes ChartDirector draw the series semi-transparent.
        chartParameters.setColours(new int[]{0xaaff0000});
    }

    private void setShowDates() {
        // The map must hold displayDates, or equals() throws NullPointerException. Only the exact
        // string "true" turns dates on, and nothing here turns them back off.
        String displayDates = (String) getParameters().getMiscellaneous().get("displayDates");
        if (displayDates.equals("true")) showDates = true;
    }

    protected void configureXAxisLabels(XYChart chart) {
        if(showDates) {
            // ChartDirector renders this pattern like "Jan 05, 14:30". The labels are 8-point
            // black, rotated 90 degrees, and scaled to exactly the report start and end.
            String monthNameFormat = "{value|mmm dd, hh:nn}";
            chart.xAxis().setLabelFormat(
                    monthNameFormat);
            chart.xAxis().setDateScale(getStart().getTime(), getEnd().getTime());
            chart.xAxis().setLabelStyle("", 8, Chart.CColor(Color.BLACK), 90);
        } else {
            // An alpha byte of 0xff is fully transparent in ChartDirector, which hides the axis
            // line and labels.
            chart.xAxis().setColors(0xff000000, 0xff000000);
        }
    }

    @Override
    protected void genData() {
        // Both ids must be present and numeric. Long.parseLong throws NumberFormatException on
        // null or non-numeric text.
        String erdcIdInput = (String) getParameters().getMiscellaneous().get("erdcId");
        erdcId = Long.parseLong(erdcIdInput);

        String slaIdInput = (String) getParameters().getMiscellaneous().get("slaId");
        slaId = Long.parseLong(slaIdInput);

        Long start = getStart().getTimeInMillis();
        Long end = getEnd().getTimeInMillis();

        SlaDetails details = loadSlaDetails(slaId);

        TimeLine downtime = loadTimeLineForErdcInstance(erdcId, start, end, details.isDownOnMaintenance());

        TimeLine maskedDowntime = getMaskedDowntime(start, end, downtime, details);
        Series series = getFilledSeriesForDowntime(maskedDowntime, start, end);
        chartGraphData.addSeries(series);
    }

    /**
     * Transitions are loaded only within the start-to-end timeline and folded into a
     * ServiceAvailability. Only its downtime is returned, with maintenance counted as down when
     * the SLA says so.
     */
    private TimeLine loadTimeLineForErdcInstance(Long erdcId, Long start, Long end, boolean considerMaintenanceDown) {
        ContinuousTimeLine dateRange = new ContinuousTimeLine(start, end);
        TimeLine timeLine = new TimeLine(dateRange);

        StatusTransitionByTimeLineLoader transitionLoader = new StatusTransitionByTimeLineLoader();
        List<StatusTransition> transitions = transitionLoader.loadTransitionsInRange(erdcId, timeLine);

        AvailabilityRatioBuilder ratioBuilder = new AvailabilityRatioBuilder();
        ServiceAvailability availability = ratioBuilder.build(transitions, timeLine, considerMaintenanceDown);
        return availability.getDownTime();
    }
}
