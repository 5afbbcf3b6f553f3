/*
 * Base for compact 350x200 process charts. getQueryObject builds a ProcessChartQuery from the
 * "pid", "erdcBaseInstanceId" and "processName" request parameters, then lets each subclass choose
 * its series through selectSeriesToDisplay. createChart fixes the size, generates the data, and
 * lays out the plot area and title on a background that is drawn transparent. It adds a short text
 * message when the data is empty or minimal.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.report.ReportQuery;

public abstract class SmallProcessChart extends ChartGenerator {

    @Override
    protected ReportQuery getQueryObject() {
        ProcessChartQuery query = new ProcessChartQuery();
        query.setProcessId(getProcessId());
        query.setErdcBaseInstanceId(getErdcBaseInstanceId());
        query.setProcessName(getProcessName());
        // The subclass hook runs last, so the query it receives already carries the ids and the
        // process name.
        selectSeriesToDisplay(query);
        return query;
    }

    protected abstract void selectSeriesToDisplay(ProcessChartQuery query);

    protected String getProcessName() {
        return getParameters().getMiscellaneous().get("processName");
    }

    private Long getErdcBaseInstanceId() {
        // new Long(String) throws NumberFormatException when the parameter is absent or not
        // numeric; the same holds for getProcessId.
        return new Long(getParameters().getMiscellaneous().get("erdcBaseInstanceId"));
    }

    protected Long getProcessId() {
        return new Long(getParameters().getMiscellaneous().get("pid"));
    }

    protected XYChart createChart(int plotAreaX,
            int plotAreaY,
            int plotXOffset,
            int plotYOffset) {
        // The size must be set before genData and the XYChart constructor, because the constructor
        // reads it back from chartParameters.
        chartParameters.setChartXSize(350);
        chartParameters.setChartYSize(200);
        genData();
        XYChart chart = new XYChart(chartParameters.getChartXSize(), chartParameters
                .getChartYSize());
        chart.setPlotArea(plotAreaX, plotAreaY, plotXOffset, plotYOffset);
        chart.addTitle(getTitle());
        // The same colour is used for the background and for the transparent colour, so the
        // background renders as transparent.
        chart.setBackground(0xABCDEFA);
        chart.setTransparentColor(0xABCDEFA);
        setMessageIfEmptyOrMinimal(chart);
        return chart;
    }

    @Override
    protected void setNoDataMessage(XYChart chart) {
        chart.addText(70, 50, "No data available for this time period", "", 10, 0);
    }

    @Override
    protected void setMinimalDataMessage(XYChart chart) {
        chart.addText(70, 50, "Minimal data available for this time period", "", 10, 0);
    }
}
