/*
 * Base class for disk charts. It draws one disk's series with the first line on the primary y axis
 * and the rest on an auto-scaled secondary axis, and it also lists the current entity's disks as
 * chart image links. getQueryObject copies the disk name into diskName, and
 * configureChartParameters later puts that field into the title, so getQueryObject has to run
 * first or the title ends in "null". Subclasses supply the query for a disk and both axis titles.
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

public abstract class AbstractChartDiskStats extends ChartGenerator {
    /**
     * Set by getQueryObject and null until then.
     */
    protected String diskName;

    abstract protected String getYaxisTitle();
    abstract protected String getSecondaryAxisTitle();

    abstract protected ReportQuery getDiskSeriesLoader(String diskName);
    
    protected ReportQuery getQueryObject() {
        diskName = getParameters().getDiskName();
        return getDiskSeriesLoader(diskName);
    }

    protected void configureChartParameters() {
        chartParameters.setThreeDimensions(true);
        // Lowers the base plot offset by 80; for example, a base of 100 becomes 20.
        chartParameters.setPlotXOffset(chartParameters.getPlotXOffset() - 80);
        chartParameters.setChartTitle("Disk Stats - " + diskName);
    }

    protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        XYChart baseChart = super.getBaseChart(parameters, seriesList);
        baseChart.yAxis().setTitle(getYaxisTitle());
        baseChart.yAxis2().setTitle(getSecondaryAxisTitle());
        // Lets the secondary axis take its range from the series plotted on it, apart from the
        // primary axis.
        baseChart.yAxis2().setAutoScale();

        return baseChart;
    }

    protected List<LineLayer> computeDataFromSeriesLineType(XYChart chart, List<Series> seriesList, boolean threeDimensional) {
        List<LineLayer> layers = super.computeDataFromSeriesLineType(chart, seriesList, threeDimensional);

        // every series after the first is plotted against the secondary axis
        if (layers.size() > 1) {
            // The loop starts at 1 so layer 0 stays on the primary axis, and only the first data
            // set of each later layer is moved.
            for (int i = 1; i < layers.size(); i++) {
                LineLayer lineLayer = layers.get(i);
                DataSet d = lineLayer.getDataSet(0);

                d.setUseYAxis2(true);
            }
        }
        return layers;
    }

	public String getXML() {
		DiskLoader diskLoader = new DiskLoader(getCurrentEntity());

		@SuppressWarnings("unchecked")
		List<String> diskList = diskLoader.execute();

		return getXML(diskList);
	}

	/**
	 * Emits one chart element per disk with no enclosing root, so an empty list gives an empty
	 * string. For disk sda the query string is getURL() followed by &amp;disk=sda.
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
	 * The separator is written as "&amp;" because the query string is embedded in XML; the disk
	 * name is appended without escaping.
	 */
	private String getDiskURL(String disk) {
		return new StringBuilder()
				.append(getURL())
				.append("&amp;").append("disk").append("=").append(disk)
				.toString();
	}
}
