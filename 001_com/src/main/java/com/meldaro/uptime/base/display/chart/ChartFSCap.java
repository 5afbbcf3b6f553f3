/*
 * Draws one stacked-area capacity chart per file system, with the disk size marked as a horizontal
 * line. process loads the series for every mount point in one query and renders each map entry;
 * for ESX 3 entities the loader is limited to file systems only. getXML instead lists the mount
 * points and emits one image block per mount point, with the mount point carried in its query
 * string. Each series list must begin with the total-size series, which is removed before stacking
 * and used only for the mark.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;
import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FSCapLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class ChartFSCap extends ChartGenerator {

	private static final String MOUNTPOINT = "mountpoint";

	@Override
	public ChartDataContainer process() {
		// The entity subtype is set here, before isEsx3 is consulted below.
		setCurrentSubType(loadCurrentEntitySubType());
		
		ChartDataContainer chartData = new ChartDataContainer();
		FSCapLoader fsCapLoader = new FSCapLoader(getParameters().getMountPoint());
		fsCapLoader.setStart(getStart());		
		fsCapLoader.setEnd(getEnd());
		fsCapLoader.setEntity(getCurrentEntity());
		
		if (isEsx3()) {
			fsCapLoader.setUseFileSystemOnly(true);
		}
		
		Map<String, ArrayList<Series>> results = null;
		results = fsCapLoader.queryGetList();
		
		for (String fs : results.keySet()) {
			chartData.addChart(createFSCapChart(fs, results.get(fs)));
		}
		
		return chartData;
	}

	
	private BaseChart createFSCapChart(String mountPoint, ArrayList<Series> seriesList) {
		// Here the configured plot area is used unchanged, passed to ChartDirector as x, y, width
		// and height.
		XYChart chart = new XYChart(chartParameters.getChartXSize(),
				chartParameters.getChartYSize());
		
		chart.setPlotArea(chartParameters.getPlotAreaX(), chartParameters.getPlotAreaY(),
				chartParameters.getPlotXOffset(), chartParameters.getPlotYOffset());
		
		addTitle(chart, "File System Capacity - " + mountPoint);
				
	    addLegend(chart);
	    
	    SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();	    
	    formatter.format(seriesList);

	    // set the Y-axis title 

	    chart.yAxis().setTitle(formatter.getNewUnit());
	    
	    // Remove the total Series and store it... should always be the first 
	    
	    Series totalSeries = seriesList.remove(0);
	    
	    // The total series has already been removed from the front of the list. The disk size is
	    // its first point's Y value, parsed from text; an empty total series leaves the mark at 0.
	    // An empty seriesList would make that removal throw IndexOutOfBoundsException.
	    double totalMem = 0;
	    if (totalSeries.size() != 0) {
	    	DataPoint dataPoint = (DataPoint) totalSeries.getSeries().get(0);
	    	totalMem = Double.parseDouble(dataPoint.getDataY());
	    }
		    
	    // Only the remaining series are stacked, so the total does not add to the stacked height.
	    computeDataFromSeriesStackedAreaType(chart, seriesList);
	    
	    setMessageIfEmptyOrMinimal(seriesList, chart);
		
	    setMinimalOrEmptyMessageOnSeries(seriesList);
	    
	    DecimalFormat format =  new DecimalFormat();
	    // Example: a size of 1234.56 prints as 1,234.6 in an English locale, followed by the
	    // formatter's unit abbreviation, under the "Disk Size" line.
	    format.setMaximumFractionDigits(1);
	    
	    String trendLineTitle = "Disk Size\n" + format.format(totalMem) +" " +formatter.getNewUnitAbbreviation();
	    
	    // Draws a blue line two pixels wide on the primary axis. The total was in the list passed
	    // to the formatter, so the line is scaled with the same unit as the stacked data.
	    chart.yAxis().addMark(totalMem, Chart.CColor(
	    	 Color.blue), trendLineTitle).setLineWidth(2);
	    
	    setLegendHeight(chartParameters, chart);
	    
	    return chart;
	}

	
	private ArrayList<String> getMountPointList() {
		// A new loader, scoped to the requested mount point, lists the file systems of the current
		// entity. The entity id is passed to it as a string.
		FSCapLoader adhocQuery = new FSCapLoader(getParameters().getMountPoint());
		adhocQuery.setStart(getStart());
		adhocQuery.setEnd(getEnd());
		adhocQuery.setEntity(getCurrentEntity());
		return adhocQuery.getFilesystemList(getCurrentEntity().toString());
	}

	private String getFSCapURL(String mountPoint) {
		// "&amp;" escapes the separator for embedding in XML.
		return getURL() + "&amp;" + MOUNTPOINT + "=" + mountPoint;
	}

		 
	public int getNumCharts() {
		return 0;
	}

	@Override
	public String getXML() {
		return getXML(getMountPointList());
	}

	
	/**
	 * An empty mount point list yields an empty string.
	 */
	private String getXML(ArrayList<String> mountPoints) {
		StringBuffer out = new StringBuffer();
		for (String mountPoint : mountPoints){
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
