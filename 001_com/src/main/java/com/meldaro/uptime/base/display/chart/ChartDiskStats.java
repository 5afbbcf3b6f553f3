/*
 * Draws one line chart per disk, with busy percentage on the left axis and the remaining
 * statistics on a second Y axis. process loads the series for every disk in one query keyed by
 * disk name and renders a chart for each key. getXML instead lists the disks and emits one image
 * block per disk, each with the disk name added to its query string, so each image is requested
 * separately. Both paths read the same start, end and current entity.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;
import ChartDirector.DataSet;
import ChartDirector.LineLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.DiskStatsLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartDiskStats extends ChartGenerator {
	
	private static final String DISK = "disk";
	
	@Override
	public ChartDataContainer process() {
		ChartDataContainer chartData = new ChartDataContainer();
		// The loader is scoped by the requested disk name. Each key of the returned map gets its
		// own chart, in the order the map iterates.
		DiskStatsLoader diskStatsLoader = new DiskStatsLoader(getParameters().getDiskName());
		diskStatsLoader.setStart(getStart());		
		diskStatsLoader.setEnd(getEnd());
		diskStatsLoader.setEntity(getCurrentEntity());	
		Map<String, ArrayList<Series>> results = null;
		results = diskStatsLoader.queryGetList();	
		for (String fs : results.keySet()) {
			chartData.addChart(createDiskStatsChart(fs, results.get(fs)));
		}
		return chartData;
	}

	
	private BaseChart createDiskStatsChart(String disk, ArrayList<Series> seriesList) {
		// The canvas is 50 pixels taller than configured. The plot area starts at x 60, y 95, and
		// its width is 80 less than the configured plot width, which leaves space at the right
		// where yAxis2 is drawn.
		XYChart chart = new XYChart(chartParameters.getChartXSize(),
				chartParameters.getChartYSize() + 50);
		
		chart.setPlotArea(60, 95, chartParameters.getPlotXOffset()-80, chartParameters.getPlotYOffset());
		
		addTitle(chart, "Disk Stats - " + disk);
				
	    addLegend(chart);

		// set the Y-axis title 
		chart.yAxis().setTitle("% busy");
		chart.yAxis().setAutoScale();
		
		// set up the second Y axis
		chart.yAxis2().setTitle("num/s or ms");
		chart.yAxis2().setAutoScale();
		
		assignLayerToAxis(seriesList, chart);
	    
	    // The legend is laid out only after all layers exist, because layoutLegend sizes the
	    // legend box from the datasets already added.
	    adjustLegendHeight(chartParameters.isThreeDimensions(), chart.layoutLegend());
		
	    setMessageIfEmptyOrMinimal(seriesList, chart);
		
	    setMinimalOrEmptyMessageOnSeries(seriesList);

	    return chart;
	}

	// The first layer stays on the primary axis, all others use the second Y axis
	private void assignLayerToAxis(ArrayList<Series> seriesList, XYChart chart) {
		ArrayList<LineLayer> layerList = computeDataFromSeriesLineType(chart, seriesList, true);

		boolean first = true;
		
		// Layer order follows seriesList, so the series meant for the "% busy" axis must come
		// first. Example: with three layers, layer 0 stays on the left axis, and the first dataset
		// of layers 1 and 2 is switched to yAxis2.
		for (LineLayer l : layerList) {			
			if (first == true) {
				first = false;
				continue;
			}
			DataSet d = l.getDataSet(0);
			d.setUseYAxis2(true);			
		}
	}
	
	@Override
	public String getXML() {
		return getXML(getDiskList());
	}
		
	/**
	 * Example: disks sda and sdb produce two chart blocks whose query strings end in &amp;disk=sda
	 * and &amp;disk=sdb. An empty list yields an empty string.
	 */
	private String getXML(List<String> disks) {
		StringBuffer out = new StringBuffer();
		
		for (String disk : disks){
			out.append("<chart>");
			out.append("<img>");			
				out.append("<url>/getGraph.php</url>");
				out.append("<querystring>" + getDiskURL(disk) + "</querystring>");
			out.append("</img>");			
			out.append("</chart>");
		}
		
		return out.toString();
	}
	
	private String getDiskURL(String disk) {
		// "&amp;" is the XML-escaped separator, because the query string is embedded in XML.
		return getURL() + "&amp;" + DISK + "=" + disk;
	}


	public int getNumCharts() {
		return 0;
	}


	private List<String> getDiskList() {  
		// This loader is built without a disk name, and only its disk list is read.
		DiskStatsLoader diskLoader = new DiskStatsLoader();
		diskLoader.setStart(getStart());
 		diskLoader.setEnd(getEnd());
		diskLoader.setEntity(getCurrentEntity());
		return diskLoader.getDiskList();
	}


}
