/*
 * Base for small line charts covering the last 24 hours for a list of entities. getQueryObject
 * first fixes the start and end of the window, then asks the subclass for its ResourceScanQuery
 * and gives it the entity ids as one string. configureChartParameters sets a fixed size, colour,
 * time-of-day labels and a percent axis. The legend, legend height adjustment and all-zero scaling
 * hooks are turned off, and the no-data and minimal-data messages are drawn at a fixed position.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.ResourceScanQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.Imploder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class ResourceScanChart extends ChartGenerator {

    @Override
    protected ReportQuery getQueryObject() {
        // Must run before the subclass query is built so that start and end hold the current
        // window when the query reads them.
        setStartAndEndDates();
        ResourceScanQuery queryObject = getResourceScanQuery();
        queryObject.setEntityIdList(getEntityListString());
        return queryObject;
    }

    protected abstract ResourceScanQuery getResourceScanQuery();

    private String getEntityListString() {
        List<Long> entityList = this.getEntityList();
        Imploder imploder = new Imploder();
        String entityListString = imploder.implode(",", entityList);
        return entityListString;
    }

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
        chartParameters.setColours(new int[]{0x6666ff});
        chartParameters.setLabelFormat("{value|hh:nn}");
        chartParameters.setPlotAreaY(20);
        chartParameters.setPlotYOffset(60);
        chartParameters.setYAxisTitle("%");
        chartParameters.setTransparentBackground(true);
        chartParameters.setType(ChartParameters.ChartType.LINE);
        // Subclasses supply the name through getCharFriendlytName; a name X gives the title "X -
        // last 24 hours".
        chartParameters.setChartTitle(getCharFriendlytName() + " - last 24 hours");
        chartParameters.setPlotXOffset(250);
    }

    protected abstract String getCharFriendlytName();

    @Override
    protected ChartParameters adjustForLegendHeightLine(ChartParameters parameters, int heightAdjustment) {
        // override legend height adjustment method. We are not including a legend
        return parameters;
    }

    @Override
    protected void addLegend(XYChart chart) {
        // do nothing. We do not need a legend. 
    }

    @Override
    protected void setScaleIfValuesAllZero(XYChart chart, List<Series> seriesList) {
        // override - we don't need to scale to empty charts        
    }

    @Override
    protected void setNoDataMessage(XYChart chart) {
        chart.addText(140, 60, "No data available", "", 10, 0);
    }

    @Override
    protected void setMinimalDataMessage(XYChart chart) {
        chart.addText(140, 60, "Minimal data available", "", 10, 0);
    }

    /**
     * Start is now minus one calendar day and end is a fresh now, so the window moves on each
     * call; the same start is passed on as the earliest chart date.
     */
    private void setStartAndEndDates() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        setStart(start);
        setEnd(Calendar.getInstance());
        Date earliest = start.getTime();
        chartParameters.setEarliest(earliest);
    }
}
