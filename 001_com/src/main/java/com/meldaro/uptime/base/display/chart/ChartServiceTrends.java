/*
 * Draws a status-trend bar chart for one monitored instance. process() loads that instance's
 * status transitions for the requested relative date and builds a titled, empty XYChart. It then
 * feeds the transitions through a StatusDataFormatter, which splits them into per-status series
 * over time slices. Each series becomes its own coloured bar layer, and the y-axis is labelled
 * with the sorted state descriptions. The finished chart is appended to the inherited
 * chartGraphData, which is what gets returned.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.chart.trends.StatusDataFormatter;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoLoader;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChartServiceTrends extends ChartServiceAbstract {

    @Override
    public ChartDataContainer process() {
        Long instanceId = getInstanceId();
        List<StatusTransition> transitions = getTransitions(instanceId);
        XYChart barChart = getEmptyBarChart();

        // With no transitions, the chart still gets a title and a text message and is still added,
        // so callers always receive one chart. Returning here also guarantees that
        // getStatusDataFormatter never sees an empty list.
        if (transitions.isEmpty()) {
            barChart.addText(200, 100, "No trend data available for this service", "", 12, 0);
            chartGraphData.addChart(barChart);
            return chartGraphData;
        }

        populateBarChart(transitions, barChart);

        //labels
        List<String> sortedStateLabels = getSortedLabelDescriptions();
        int numberOfLabels = sortedStateLabels.size();
        // The label array is one longer than the descriptions and slot 0 stays null, so y = 0 is
        // unlabelled and description i sits at y = i + 1; with three states the array is [null, a,
        // b, c].
        String[] stateLabels = new String[numberOfLabels + 1];
        for (int i = 0; i < numberOfLabels; i++) {
            stateLabels[i + 1] = sortedStateLabels.get(i);
        }
        barChart.yAxis().setLabels(stateLabels);

        // The background colour is also registered as the transparent colour, so the background
        // drops out of the rendered image.
        barChart.setBackground(0xABCDEFA);
        barChart.setTransparentColor(0xABCDEFA);
        chartGraphData.addChart(barChart);

        return chartGraphData;
    }

    private List<StatusTransition> getTransitions(Long instanceId) {
        TrendChartTransitionsLoader transitionsLoader = new TrendChartTransitionsLoader();
        transitionsLoader.setInstanceId(instanceId);
        Map<String, String> miscellaneous = getParameters().getMiscellaneous();
        // relativeDate is null when the miscellaneous parameters have no such key, and it is
        // passed on to the loader as is.
        String relativeDate = miscellaneous.get("relativeDate");
        transitionsLoader.setRelativeDate(relativeDate);
        return transitionsLoader.getTransitions();
    }

    private void populateBarChart(List<StatusTransition> transitions, XYChart barChart) {
        int numberOfSamples = 100;
        int numberOfSamplesToSkip = 1;
        int sizeOfLabel = 10;
        // With 100 samples and a label size of 10, the skip is 100 / 10 = 10. Only indexes 0, 10,
        // ..., 90 get a date label, giving ten labels, and the other entries stay null.
        if (numberOfSamples > sizeOfLabel) {
            numberOfSamplesToSkip = numberOfSamples / sizeOfLabel;
        }
        StatusDataFormatter formatter = getStatusDataFormatter(transitions);
        Date[] dates = formatter.getTimeSlices();
        String[] xAxislabels = new String[100];
        // This reads dates[0] through dates[90], so the formatter must yield at least 91 time
        // slices.
        for (int i = 0; i < 100; i++) {
            if (i % numberOfSamplesToSkip == 0) {
                xAxislabels[i] = dateFormatter.dateToFormattedWrappedString(dates[i]);
            }
        }
        barChart.xAxis().setLabels(xAxislabels);


        // Each status series gets its own bar layer with a fixed colour, added in the order
        // critical, warning, ok, unknown, maintenance.
        addDataLayerToChart(barChart, formatter.getCritData(), 0xB30E0E);
        addDataLayerToChart(barChart, formatter.getWarnData(), 0xD9D608);
        addDataLayerToChart(barChart, formatter.getOkData(), 0x66B009);
        addDataLayerToChart(barChart, formatter.getUnknownData(), 0xaaaaaa);
        addDataLayerToChart(barChart, formatter.getMaintData(), 0x2F3981);
    }

    private StatusDataFormatter getStatusDataFormatter(List<StatusTransition> transitions) {
        StatusDataFormatter formatter = new StatusDataFormatter();
        // The first and last elements are taken as the earliest and latest times, so the list must
        // be in ascending time order and non-empty.
        StatusTransition minTransition = transitions.get(0);
        StatusTransition maxTransition = transitions.get(transitions.size() - 1);
        formatter.setDateRange(minTransition.getDatetime(), maxTransition.getDatetime());
        for (StatusTransition transition : transitions) {
            formatter.addSample(transition.getToStateString(), transition.getDatetime());
        }
        // finish() runs only after every sample has been added, and before the formatter's data
        // arrays are read in populateBarChart.
        formatter.finish();
        return formatter;
    }

    private void addDataLayerToChart(XYChart barChart, double[] data, int colour) {
        BarLayer barLayer = barChart.addBarLayer(data, colour);
        barLayer.setBarGap(-1.7E-100);
        barLayer.setBorderColor(0xFF000000);
    }

    private XYChart getEmptyBarChart() {
        final XYChart barChart = new XYChart(chartParameters.getChartXSize(), chartParameters.getChartYSize());
        barChart.setPlotArea(70, 40, chartParameters.getPlotXOffset(), chartParameters.getPlotYOffset() + 10);
        setTitle(barChart);

        barChart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
        barChart.xAxis().setLabelStyle("", 8f, Chart.CColor(Color.BLACK), 90);

        barChart.setBackground(0xABCDEFA);
        barChart.setTransparentColor(0xABCDEFA);
        return barChart;
    }

    private void setTitle(XYChart barChart) {
        String displayName = getDisplayName();
        String getInstanceName = getInstanceName();
        // The use-display-name flag is cleared just before addTitle, so addTitle sees it as false.
        getParameters().setUseDisplayName(false);
        addTitle(barChart, getInstanceName + " trend for " + displayName);
    }

    private String getInstanceName() {
        ErdcInstanceNameMapLoader mapLoader = new ErdcInstanceNameMapLoader();
        Map<Long, String> nameMap = mapLoader.load();
        // The whole id-to-name map is loaded just to look up one id. A missing id gives null,
        // which the title then shows as the text "null".
        return nameMap.get(getInstanceId());
    }

    private String getDisplayName() {
        ErdcInstanceBasicInfoLoader basicInfoLoader = new ErdcInstanceBasicInfoLoader();
        basicInfoLoader.setInstanceId(getInstanceId());
        ErdcInstanceBasicInfo basicInfo = basicInfoLoader.execute();
        return basicInfo.getEntityDisplayName();
    }
}
