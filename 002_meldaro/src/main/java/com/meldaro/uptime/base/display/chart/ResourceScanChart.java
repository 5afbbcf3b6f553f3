/*
 * Base for small 24-hour line charts over a list of entities: it fixes the window to the last day,
 * asks the subclass for the concrete ResourceScanQuery and its display name, and sets a compact
 * chart layout with no legend and fixed status text.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.ResourceScanQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class ResourceScanChart extends ChartGenerator {
    @Override
    protected ReportQuery getQueryObject() {
        // Start, end and the chart's earliest date are set before the subclass query is built and
        // handed the entity list.
        setStartAndEndDates();
        ResourceScanQuery queryObject = getResourceScanQuery();
        queryObject.setEntityIdList(getEntityList());
        return queryObject;
    }

    protected abstract ResourceScanQuery getResourceScanQuery();

    @Override
    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        XYChart chart = super.getBaseChart(parameters, seriesList);
        chart.getDrawArea().setBgColor(0xABCDEFA);
        return chart;
    }

    @Override
    protected void configureChartParameters() {
        chartParameters.setChartXSize(330);
        chartParameters.setChartYSize(120);
        chartParameters.setColours(new int[]{0x6666FF});
        chartParameters.setLabelFormat("{value|hh:nn}");
        chartParameters.setPlotAreaY(20);
        chartParameters.setPlotYOffset(60);
        chartParameters.setYAxisTitle("%");
        chartParameters.setTransparentBackground(true);
        chartParameters.setType(ChartParameters.ChartType.LINE);
        chartParameters.setChartTitle(getCharFriendlytName() + " - last 24 hours");
        chartParameters.setPlotXOffset(250);
    }

    protected abstract String getCharFriendlytName();

    /**
     * Left empty so these charts draw no legend and leave the scale alone when every value is
     * zero.
     */
    @Override
    protected void addLegend(XYChart chart) {
    }

    @Override
    protected void setScaleIfValuesAllZero(List<Series> seriesList, XYChart chart) {
    }

    @Override
    protected void setNoDataMessage(XYChart chart) {
        // Both status messages sit at the same point, 140 by 60, inside the 330 by 120 chart.
        chart.addText(140, 60, "No data available", "", 10, 0);
    }

    @Override
    protected void setMinimalDataMessage(XYChart chart) {
        chart.addText(140, 60, "Minimal data available", "", 10, 0);
    }

    private void setStartAndEndDates() {
        Calendar start = Calendar.getInstance();
        // Start is one calendar day before now; end is a second reading of the clock, taken a
        // moment later.
        start.add(Calendar.DAY_OF_MONTH, -1);
        setStart(start);
        setEnd(Calendar.getInstance());
        Date earliest = start.getTime();
        chartParameters.setEarliest(earliest);
    }
}
