/*
 * Charts one disk's transfer and block rates and lists the entity's disks as chart image links.
 * Transfers go on the primary axis and blocks on an auto-scaled secondary axis. getQueryObject
 * stores the disk name that configureChartParameters puts into the title, so it has to run first.
 * Unlike the shared disk chart base, this class moves series to the secondary axis inside
 * getBaseChart by building the line layers there, and it turns autoscale on in the parameters.
 */
package com.meldaro.uptime.base.display.chart.disk;

import ChartDirector.DataSet;
import ChartDirector.LineLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.display.queries.DiskLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.List;

public class ChartEsxDiskStats extends ChartGenerator {
    private String diskName;

    protected ReportQuery getQueryObject() {
        diskName = getParameters().getDiskName();
        return new EsxDiskSeriesLoader(diskName);
    }

    protected void configureChartParameters() {
        chartParameters.setThreeDimensions(true);
        chartParameters.setAutoscale(true);
        chartParameters.setPlotXOffset(chartParameters.getPlotXOffset() - 80);
        chartParameters.setChartTitle("Disk Stats - " + diskName);
    }

    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        XYChart baseChart = super.getBaseChart(parameters, seriesList);
        // Builds the line layers in three dimensions and moves each layer after the first to the
        // secondary axis, before the axis titles are set.
        assignSubsequentSeriesToSecondaryAxis(seriesList, baseChart);
        baseChart.yAxis().setTitle("Transfers / sec");
        baseChart.yAxis2().setTitle("Blocks / sec");
        baseChart.yAxis2().setAutoScale();

        return baseChart;
    }

    /**
     * Only the first data set of layers 1 onward is moved, so a chart with a single series is left
     * unchanged.
     */
    private void assignSubsequentSeriesToSecondaryAxis(List<Series> seriesList, XYChart chart) {
        List<LineLayer> layerList = computeDataFromSeriesLineType(chart, seriesList, true);

        if (layerList.size() > 1) {
            for (int i = 1; i < layerList.size(); i++) {
                LineLayer lineLayer = layerList.get(i);
                DataSet d = lineLayer.getDataSet(0);

                d.setUseYAxis2(true);
            }
        }
    }

	public String getXML() {
		return getXML(getDiskList());
	}

	/**
	 * Emits one chart element per disk with no root element, and no disks gives an empty string.
	 */
	private String getXML(List<String> disks) {
		StringBuilder out = new StringBuilder();

		for (String disk : disks) {
			out.append("<chart>");
				out.append("<img>");
					out.append("<url>/getGraph.php</url>");
					out.append("<querystring>" + getDiskURL(disk) + "</querystring>");
				out.append("</img>");
			out.append("</chart>");
		}

		return out.toString();
	}

	/**
	 * "&amp;" is the XML-escaped ampersand, because this string sits inside a querystring element.
	 */
	private String getDiskURL(String disk) {
		return new StringBuilder()
				.append(getURL())
				.append("&amp;").append("disk").append("=").append(disk)
				.toString();
	}

	/**
	 * Returns the disk names for the current entity as DiskLoader gives them.
	 */
	private List<String> getDiskList() {
		DiskLoader diskLoader = new DiskLoader(getCurrentEntity());

		@SuppressWarnings("unchecked")
		List<String> diskList = diskLoader.execute();

		return diskList;
	}
}
