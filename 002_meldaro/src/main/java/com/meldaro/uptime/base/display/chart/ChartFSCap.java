/*
 * Produces file system capacity charts, one per mount point, and the XML that points a page at
 * them. process loads capacity series grouped by mount point and draws a stacked area chart for
 * each, with a marked line at the total size. getXML lists the entity's mount points and, for
 * each, emits a chart element whose query string adds that mount point to the base URL. When isEsx
 * is true, the capacity loader is limited to file systems only.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;
import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FSCapLoader;
import com.meldaro.uptime.base.display.queries.FSMountLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ChartFSCap extends ChartGenerator {
    /**
     * Query-string parameter name that carries the mount point.
     */
    private static final String MOUNTPOINT = "mountpoint";

    @Override
    public ChartDataContainer process() {
        // The entity subtype is set before the capacity query runs.
        setCurrentSubType(loadCurrentEntitySubType());
        ChartDataContainer chartData = new ChartDataContainer();
        Map<String, List<Series>> results = getFileSystemCapacities();

        // Charts are added in the map's iteration order, one per mount point key.
        for (Map.Entry<String, List<Series>> fsSet : results.entrySet()) {
            chartData.addChart(createFSCapChart(fsSet.getKey(), fsSet.getValue()));
        }

        return chartData;
    }

    private Map<String, List<Series>> getFileSystemCapacities() {
        String mountPoint = getParameters().getMountPoint();
        Long entityId = getCurrentEntity();
        FSCapLoader fsCapLoader = new FSCapLoader(mountPoint, entityId, getStart(), getEnd());
        if (isEsx()) {
            fsCapLoader.setUseFileSystemOnly(true);
        }
        // The loader result is cast without element checks to mount point keys mapped to series
        // lists.
        return (Map) fsCapLoader.execute();
    }

    private BaseChart createFSCapChart(String mountPoint, List<Series> seriesList) {
        XYChart chart = new XYChart(chartParameters.getChartXSize(), chartParameters.getChartYSize());
        chart.setPlotArea(chartParameters.getPlotAreaX(), chartParameters.getPlotAreaY(),
            chartParameters.getPlotXOffset(), chartParameters.getPlotYOffset());
        addTitle(chart, "File System Capacity - " + mountPoint);
        addLegend(chart);

        // reformat
        SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
        formatter.format(seriesList);
        // The unit chosen during format is used both here and in the mark label below.
        chart.yAxis().setTitle(formatter.getNewUnit());

        // seriesList must hold at least one series. The first is taken as the total size and
        // removed, so only the others are stacked. Its first point's y value sets the mark level,
        // and an empty total series leaves the mark at 0.
        Series totalSeries = seriesList.remove(0);
        double totalMem = 0;
        if (totalSeries.size() != 0) {
            DataPoint dataPoint = totalSeries.getSeries().get(0);
            totalMem = Double.parseDouble(dataPoint.getDataY());
        }

        computeDataFromSeriesStackedAreaType(chart, seriesList);
        setMessageIfEmptyOrMinimal(seriesList, chart);
        setMinimalOrEmptyMessageOnSeries(seriesList);

        // The label keeps at most one decimal place, so a total of 12.34 with abbreviation X reads
        // Disk Size, then 12.3 X.
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(1);
        String trendLineTitle = "Disk Size\n" + format.format(totalMem) + " " + formatter.getNewUnitAbbreviation();

        // Blue horizontal mark at the total size, two pixels wide.
        chart.yAxis().addMark(totalMem, Chart.CColor(Color.blue), trendLineTitle).setLineWidth(2);

        setLegendHeight(chartParameters, chart);
        return chart;
    }

    private List<String> getMountPointList() {
        FSMountLoader fsMountLoader = new FSMountLoader(getCurrentEntity());
        return (List) fsMountLoader.execute();
    }

    private String getFSCapURL(String mountPoint) {
        // The ampersand is escaped as &amp; because the query string is placed inside XML.
        return getURL() + "&amp;" + MOUNTPOINT + "=" + UrlEncoder.encode(mountPoint);
    }

    public int getNumCharts() {
        return 0;
    }

    @Override
    public String getXML() { 
        // Mount points come from their own loader, not the capacity query used by process, so the
        // chart URLs are built without loading any capacity data.
        return getXML(getMountPointList());
    }

    private String getXML(List<String> mountPoints) {
        StringBuilder out = new StringBuilder();

        // Each mount point yields one chart element pointing at /getGraph.php; an empty list gives
        // an empty string.
        for (String mountPoint : mountPoints) {
            out.append("<chart>");
            out.append("<img>");
            out.append("<url>/getGraph.php</url>");
            out.append("<querystring>" + getFSCapURL(mountPoint) + "</querystring>");
            out.append("</img>");
            out.append("</chart>");
        }

        return out.toString();
    }

}
