/*
 * Renders one process's memory and RSS usage as area layers. process rescales the series in place
 * with a kilobyte formatter, draws each series with its own dates, applies two semi-transparent
 * colours, and titles the y axis with the formatter's unit. selectSeriesToDisplay asks the query
 * for exactly these two series.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.AreaLayer;
import ChartDirector.Chart;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.awt.Color;
import java.util.Date;
import java.util.List;

/**
 * Render a memory usage chart for a specific process.
 *
 */
public class ChartProcessMemoryUsage extends SmallProcessChart {

	
	@Override
	public ChartDataContainer process() {
		XYChart chart = createChart(45, 45, 290, 85);
		
		//Mem and RSS, kilobytes
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		// Formatting must come before populateChartWithData, which parses the already rescaled Y
		// strings.
		formatter.format(chartGraphData.getSeriesList());

		populateChartWithData(chart, this.chartGraphData.getSeriesList());	
		
		setSpecificCpuColours(chart);
		
		chart.yAxis().setTitle(formatter.getNewUnitAbbreviation());
		chart.yAxis().setAutoScale();
		chart.addLegend(90, 12, false, "", 8).setBackground(Chart.Transparent);
		
		chartGraphData.addChart(chart);
		return chartGraphData;
	}

	private void populateChartWithData(XYChart chart, List<Series> seriesList) {
		// Starts as an empty array, so with no series the axis scale is given zero dates; after
		// the loop it holds only the last series' dates.
		Date[] labels = new Date[0];
		for (Series s :seriesList){
			List<DataPoint> points = s.getSeries();
			int length = points.size();
			double[] values = new double[length];
			labels = new Date[length];
			for(int i = 0; i< length; i++){
				 // Double.parseDouble throws NumberFormatException on a non-numeric Y string and
				 // returns NaN only for the literal "NaN".
				 values[i] = Double.parseDouble(points.get(i).getDataY());
				 labels[i] = getDate(points.get(i).getDataX());
			}
			 AreaLayer layer = chart.addAreaLayer(values,-1,s.getFriendlyName(),5);
			 layer.setXData(labels);
		} 
		setXAxisScale(chart, labels); 
	}
	
	@Override
	public String getTitle() {
		return "Memory usage for " + getProcessName() + " (pid " + getProcessId() + ")";
	}

	private void setSpecificCpuColours(XYChart chart) {
		// Index 0 is blue with alpha 80 and index 1 is red with alpha 150, on java.awt.Color's 0
		// to 255 alpha scale.
		int[] colours = new int[2];
		Color red =  new Color(255,0,0,150);
		Color blue =  new Color(0,0,255,80);
		colours[0] =  Chart.CColor(blue);
		colours[1] =  Chart.CColor(red);
		chart.setColors(-65528, colours);
	}
	
	@Override
	protected void selectSeriesToDisplay(ProcessChartQuery query) {
		query.setIncludeRss(true);
		query.setIncludeMem(true);
	}

}
