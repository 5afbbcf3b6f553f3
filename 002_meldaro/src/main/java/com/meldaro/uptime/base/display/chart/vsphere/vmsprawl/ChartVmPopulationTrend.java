package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import ChartDirector.BarLayer;
import ChartDirector.Chart;
import ChartDirector.LegendBox;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.chart.ChartDataContainer;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.List;
import java.util.Map;

/**
 * Draws a horizontal stacked bar chart of VM creation and destruction per month across several
 * entities.
 */
public class ChartVmPopulationTrend extends ChartGenerator {
    public ChartVmPopulationTrend() {
        multipleEntitiesRequired = true;
    }

    @Override
    public ChartDataContainer process() {

        ChartDataContainer chartData = new ChartDataContainer();

        // check the number of month to be chart
        List<String> reportOptions = getParameters().getReportOptions();
        // The number of months drives the label count, the chart height and the legend position,
        // so all three stay consistent.
        int monthsToChart = MonthUtils.getMonthsToReport(reportOptions);
        List<String> monthLabels = MonthUtils.getMonthLabels(getEnd(), monthsToChart);

        // get the plotting size
        getChartYSize(monthsToChart);

        // create a new chart object
        XYChart chart = new XYChart(chartParameters.getChartXSize(), getChartYSize(monthsToChart));
        chart.addTitle("VM Population Trend");

        // PlotArea(int x,int y,int width,int height) Sets the plot area at
        // (x, y) and with the specified size (width x height)
        chart.setPlotArea(chartParameters.getPlotAreaX(), chartParameters.getPlotAreaY(),
                chartParameters.getPlotXOffset(), getPlotYOffset(monthsToChart));

        // Swap the x and y axes to create a horizontal bar chart
        chart.swapXY();

        // Set the labels to the x axis
        chart.xAxis().setLabels(monthLabels.toArray(new String[monthLabels.size()]));

        // Set the x-axis tick length to 0 to add spacing between the labels and the axis.
        chart.xAxis().setTickLength(0);

        // get the data points to be charted
        VmPopulationTrendChartDataLoader loader =
            new VmPopulationTrendChartDataLoader(getEntityList(), monthsToChart, getEnd());
        // Each category list is expected to hold one value per month, in the same order as
        // monthLabels.
        Map<VmPopulationTrendChartDataLoader.PopulationTrendCategory, List<Integer>> data = loader.load();

        // add a bar layer to the chart
        BarLayer layer = chart.addBarLayer2(1);

        layer.addDataGroup("Destroyed");
        // The first set's name is a blank space so the legend reads "Destroyed " followed by the
        // next set's "& Short Lived".
        layer.addDataSet(convertToChartDataSeries(data.get(VmPopulationTrendChartDataLoader.PopulationTrendCategory.DESTROYED)), 0x6666ff, " ");
        layer.addDataSet(convertToChartDataSeries(data.get(VmPopulationTrendChartDataLoader.PopulationTrendCategory.SHORT_LIVED)), 0xaaaaff,
            "& Short Lived");

        layer.addDataGroup("Created");
        layer.addDataSet(convertToChartDataSeries(data.get(VmPopulationTrendChartDataLoader.PopulationTrendCategory.CREATED_RUNNING)), 0xff6666,
            "& Running");
        layer.addDataSet(convertToChartDataSeries(data.get(VmPopulationTrendChartDataLoader.PopulationTrendCategory.CREATED_NOT_RUNNING)), 0xffaaaa,
            "& Not Running");

        // Set bar gap to 20%
        layer.setBarGap(0.2, 0);

        // we can disable the border behind the bars by using a Transparent border colour for the bars.
        layer.setBorderColor(Chart.Transparent);

        // Set aggregate label format to show DataGroup name and the bar length in the label
        layer.setAggregateLabelFormat("{dataGroupName} - {value}");
        layer.setAggregateLabelStyle("", 8);

        // Add some padding to the y-axis top
        chart.yAxis().setAutoScale(0.12);

        // Add a legend below the plot area
        LegendBox b = chart.addLegend2(370, getLegendYOffset(monthsToChart), 2, "", 8);
        b.setAlignment(8);
        b.setText("{dataGroupName} {dataSetName}");
        b.setBackground(Chart.Transparent, Chart.Transparent);

        // build the chart
        chartData.addChart(chart);
        return chartData;
    }

    private double[] convertToChartDataSeries(List<Integer> series) {
        double[] chartSeries = new double[series.size()];
        for (int i = 0; i < series.size(); i++) {
            // A null element would throw here.
            chartSeries[i] = new Double(series.get(i));
        }

        return chartSeries;
    }

    private int getChartYSize(int monthsToChart) {
        // This adds 90 px to the plot height to leave room for the title and the legend.
        return getPlotYOffset(monthsToChart) + 90;
    }

    private int getPlotYOffset(int monthsToChart) {
        // Each month gets 40 px of plot height.
        return monthsToChart * 40;
    };

    private int getLegendYOffset(int monthsToChart) {
        return getPlotYOffset(monthsToChart) + 40;
    }

    @Override
    public String getXML() throws InterruptedException {
        // The header records the month count and end date alongside the chart XML.
        return createChartHeader() + super.getXML();
    }

    private String createChartHeader() {
        int monthsToChart = MonthUtils.getMonthsToReport(getParameters().getReportOptions());
        return "<header>"
            +
            "<months>" + monthsToChart + "</months>" +
            "<dateend>" + calendarToFormattedString(getEnd()) + "</dateend>" +
            "</header>" +
            "\n";

    }

    @Override
    protected String buildUrl(String questionMark, String ampersand, String equalSign) {

        // Append the report options to the url request
        StringBuilder builder = new StringBuilder(super.buildUrl(questionMark, ampersand, equalSign));
        Map<String, String> parameterMap = getParameters().getMiscellaneous();

        // This may be null if the option was not supplied.
        String reportOptionsString = parameterMap.get("reportoptions");

        builder.append(ampersand).append("reportoptions").append(equalSign)
            .append(doubleEncodeToMaintainEqualsWithin(reportOptionsString));

        return builder.toString();
    }

    /**
     * Encode the string a second extra time. This is needed to maintain the = within the string.
     * Without the extra encoding, the = will be treated as part of the query string.
     */
    private String doubleEncodeToMaintainEqualsWithin(String reportOptionsString) {
        // The value is encoded twice because a single encoding would be decoded before the
        // parameters are split, letting the inner "=" break them apart.
        return UrlEncoder.encode(UrlEncoder.encode(reportOptionsString));
    }

}
