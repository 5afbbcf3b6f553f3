package com.meldaro.uptime.base.display.chart;

import ChartDirector.AreaLayer;
import ChartDirector.Axis;
import ChartDirector.Chart;
import ChartDirector.DrawArea;
import ChartDirector.LegendBox;
import ChartDirector.LineLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The abstract base class used by all charts. Could be extended to provide
 * other charts types (e.g. bar graphs)
 */
public abstract class ChartGenerator extends GraphGenerator {
	
	/**
	 * Colour to set to transparent for a transparent background on the graph.
	 */
	protected static final int transparentColour = 180150010;
	
	/**
	 * The output for this generator. Contains both the x/y series data and any
	 * charts that will be shown.
	 */
	protected ChartDataContainer chartGraphData;
		
	/**
	 * The query that performs the data retrieval. 
	 */
	private ReportQuery reportQuery = null;
	
	/**
	 * Shared with subclasses so configureChartParameters and postProcessQueryResults can change
	 * titles, labels and colours before getBaseChart reads them.
	 */
	protected ChartParameters chartParameters = new ChartParameters();
	
	/**
	 * Height of the legend within the actual graph or image.
	 */
	private int legendHeight;
	
	/** The width of lines on the chart. */
	private int lineWidth = 2;

    /** Declares if this chart should depend on report querying the entities itself */
    protected boolean multipleEntitiesRequired = false;

    /**
     * Starts empty, so with multipleEntitiesRequired set and no setEntitiesForReport call, no
     * entities parameter is written to the URL.
     */
    private List<Long> entitiesForReport = new ArrayList<Long>();

	/**
	 * Constructor.
	 */
	public ChartGenerator() {
		// Both fields point at the same container, so series added here are also what the
		// GraphGenerator base class sees as graphData.
		chartGraphData = new ChartDataContainer();
		graphData = chartGraphData;
	}
	
	/**
	 * Returns xml to the client for getting the graph.
	 */
	@Override
	public String getXML() throws InterruptedException {
		// Thread.interrupted clears the interrupt flag, so throwing InterruptedException is the
		// only remaining signal to the caller.
		if (Thread.interrupted()) {
			Logger logger = LogManager.getLogger(this.getClass());
			logger.info("Chart " + getChartName() + " interrupted");
			throw new InterruptedException();
		}
		StringBuffer out = new StringBuffer();
		out.append("<chart>");
		out.append("<img>");
		out.append("<url>/getGraph.php</url>");
		// getURL separates parameters with &amp;, which stays valid inside this XML element.
		out.append("<querystring>" + getURL() + "</querystring>");
		out.append("</img>");
		out.append("</chart>");
		return out.toString();
	}

	/**
	 * Returns the URL to this chart.
	 */
	@Override
	public String getURL() {
		// The ampersand is the XML escape "&amp;", so the result can be embedded in XML but is not
		// a plain query string.
		return buildUrl("?", "&amp;", "=");
	}

	/**
	 * Builds the URL to this chart.
	 * The name of this could be a little misleading. In some occasions, 
	 * we do pass &amp;, but &amp; is an XML encoding of &. So in that sense, 
	 * its an URL. It does NOT do query string encoding.
	 * @param questionMark Character used before the start of parameters.
	 * @param ampersand Character used between parameters.
	 * @param equalSign Character used between the name and value of each parameter
	 * @return String with the beginning of a URL.
	 */
	protected String buildUrl(String questionMark, String ampersand, String equalSign){
		StringBuffer out = new StringBuffer();
		String chartName = getChartName();
		// Without a chart name no URL is built at all, not even the section and outputtype parts.
		if(chartName == null || chartName.equals("")){
			return out.toString();
		}
		out.append(questionMark + "section=" + "Graphing" + ampersand
				+ "outputtype=" + "ChartDirector" + ampersand + "graph=" + chartName);
		outputEntityRequest(out);
		Calendar start = getStart();
		if (start != null) {
			// The start and end values are URL encoded, while the entities and daily hours values
			// are appended as they are.
			out.append(ampersand + "sampleDatetimeStart" + equalSign + UrlEncoder.encode(calendarToFormattedString(start)));
		}
		Calendar end = getEnd();
		if (end != null) {
			out.append(ampersand + "sampleDatetimeEnd" + equalSign + UrlEncoder.encode(calendarToFormattedString(end)));
		}
		Integer startDailyHours = getParameters().getStartDailyHours();
		if(startDailyHours != null){
			// This hard-codes "=" instead of using equalSign, unlike the start and end parameters.
			out.append(ampersand + "startDailyHours=" + startDailyHours);
		}
		Integer endDailyHours = getParameters().getEndDailyHours();
		if(endDailyHours != null){
			out.append(ampersand + "endDailyHours=" + endDailyHours);
		}
		return out.toString();
	}

	/**
	 * The name of the chart as might be set by the caller. 
	 * In most cases the chart name is the simple class name, but subclasses used for
	 * multiple charts can override this to pass through different names.
	 * @return String with the name of the chart.
	 */
	protected String getChartName(){
		//most charts will have the same simple class name as their naming convention in getGraph
		return getClass().getSimpleName();
	}
	
	/**
	 * Outputs the entity ids into the passed in StringBuffer - if any.
	 * Uses the current entity unless multipleEntitiesRequired is set, in which case
	 * the entities set for the report are used.
	 * 
	 * @param out StringBuffer to append URL components to.
	 */
	protected void outputEntityRequest(StringBuffer out) {
		String entitiesString = this.getPipeDelimitedEntites(multipleEntitiesRequired);
		// If there are no ids the entities parameter is left out entirely rather than sent empty.
		if(! "".equals(entitiesString)) {
			// This always uses "&amp;" whatever separator buildUrl was given.
			out.append("&amp;entities=" + entitiesString);
		}
	}

	/**
	 * Gets a string of pipe seperated integers for the entities of this chart.
     * @param multipleEntitesRequired whether to use the entities set for the report instead of the current entity
     *
	 * @return String a pipe separated list of all entities
	 */
	private String getPipeDelimitedEntites(boolean multipleEntitesRequired) {
		List<Long> ids = new ArrayList<Long>();
        if (multipleEntitesRequired) {
            // This aliases the caller's list instead of copying it, so later changes to that list
            // show up in the URL.
            ids = entitiesForReport;
        }
        else {
            Long entity = getCurrentEntity();
            if (entity != null) {
                ids.add(entity);
            }
        }

		// For example, ids 12 and 40 give "12|40".
		return getPipeDelimited(ids);
	}

	/**
	 * Turns a collection of ids into a pipe seperated string.
	 */
	private String getPipeDelimited(Collection<Long> ids) {
		Imploder imploder = new Imploder();
		return imploder.implode("|", ids);
	}

    /**
	 * Gets the data for this chart.
	 * Concrete implementation classes should override this method.
	 */
	protected void genData() {
		// The base getQueryObject returns null, so a subclass that keeps the default process must
		// override it or this line throws.
		reportQuery = getQueryObject();
		reportQuery.setStart(getStart());
		reportQuery.setEnd(getEnd());
		reportQuery.setEntity(getCurrentEntity());
		List<Series> results = null;

		try {
			results = reportQuery.queryGetSeriesList();
			// If the query throws, no series are added, and the chart then shows the no-data
			// message.
			List<Series> processedResults = postProcessQueryResults(results);
			for (Series s : processedResults) {
				chartGraphData.addSeries(s);
			}
		} catch (SQLException sqle) {
			LogManager.getLogger(this.getClass()).error("Error in SQL", sqle);
		}
	}

	/**
	 * Called after the queryObject has brought back the data, but before it is put into the 
	 * series list. In general this is a good point to make modifications to the data, such as converting 
	 * from kilobytes to megabytes and the like. 
	 */
	protected List<Series> postProcessQueryResults(List<Series> results) {
		return results;
	}

	/**
	 * Creates the query object for this chart. Should be overridden by 
	 * subclasses and a specialized report query instantiated.
	 * 
	 * @return A report query the object to perform the query to the database
	 */
	protected ReportQuery getQueryObject(){
		return null;
	}

	/**
	 * Gets the base chart including the series data.
	 * @param parameters Parameters for the chart.
	 * @param seriesList Data for the chart
	 * @return The basic XYChart.
	 */
	protected XYChart getBaseChart(ChartParameters parameters, List<Series> seriesList) {
        // This runs before any layer is built, so the "(no data)" and "(minimal data)" suffixes
        // appear in the legend names.
        setMinimalOrEmptyMessageOnSeries(seriesList);
	    ChartParameters localParameters = parameters;
		// Layout steps run in order. Data layers must exist before the legend, colours and axis
		// settings are applied, and the legend height is only known after the layers are added.
		XYChart chart = createChartFromParameters(localParameters);
		addTitle(chart, parameters.getChartTitle());
		computeDataFromSeries(chart, seriesList, localParameters);
		addLegend(chart);
		configureYAxis(parameters.getYAxisTitle(), chart, seriesList);
		configureColours(chart);
		configureAutoscale(parameters, chart);
		configureMinimumTicks(parameters, chart);
		// The total line sets its own scale from 0 to the total, which replaces the % or all-zero
		// scale set by configureYAxis.
		configureTotalLine(parameters, chart);
		configureReverseLegend(parameters, chart);
		configureTransparentBackground(parameters, chart);
		addTrendLayer(chart);
		// This runs after the legend is laid out, because it needs the final legend height to move
		// the plot area and grow the image.
		setLegendHeight(parameters, chart);
		// This must come after setLegendHeight, since the message position uses legendHeight.
		setMessageIfEmptyOrMinimal(chart);
		return chart;
	}

	/**
	 * Used in the getBaseChart method from the generator. This method needs to be overriden if you need to add the trend layer to the chart.
	 * @param chart
	 */
	protected void addTrendLayer(XYChart chart){}	
	
	/**
	 * Sets the legend height based on having it on and having a 3d chart. If a 3d chart there is more height
	 * as well as extra width
	 */
	protected void setLegendHeight(ChartParameters parameters, XYChart chart){
		if(parameters.isUseLegend()){
			// layoutLegend fixes the legend size now, so series and legend settings added after
			// this point are not counted in the height.
			adjustLegendHeight(parameters.isThreeDimensions(), chart.layoutLegend());			
			adjustPlotArea(chart, parameters);
			adjustDrawArea(chart,parameters);
		}
	}
	
	/**
	 * Determine the height of the displayed legend and adjust the drawArea height to accomodate.
	 * @param is3D
	 * @param legend
	 */
	protected void adjustLegendHeight(boolean is3D, LegendBox legend) {
		if(legend == null){
			return;
		}
		// legendHeight stays set on the generator and is reused by the no-data and minimal-data
		// message positions.
		legendHeight = legend.getHeight();
		if(is3D){
			//extra width for the 3D effect
			legendHeight += (chartGraphData.getSeriesCount() * 4);
		}
	}

	private void adjustDrawArea(XYChart chart, ChartParameters parameters) {
		DrawArea drawArea = chart.getDrawArea();
		// The image grows by the legend height, so the plot keeps its configured size. For
		// example, 250 plus a 40 legend gives 290.
		drawArea.setSize(parameters.getChartXSize(),
				parameters.getChartYSize() + legendHeight);
	}

	private void adjustPlotArea(XYChart chart, ChartParameters parameters) {
		// The plot is shifted down by the legend height so the legend sits above it without
		// overlapping.
		chart.setPlotArea(parameters.getPlotAreaX(),
				parameters.getPlotAreaY() + legendHeight, parameters.getPlotXOffset(),
				parameters.getPlotYOffset());
	}

	/**
	 * Sets the linear scale to 0 to 1 if values are all zero.
	 * If this gets set, then the y axis is labelled in 0.1 increments, so we need to fix the scale.
	 * @param chart The Chart to configure
	 * @param seriesList The list of series for this chart
	 */
	protected void setScaleIfValuesAllZero(XYChart chart, List<Series> seriesList) {
		if(doesSeriesHaveAllZeroValues(seriesList)){
			// A scale fixed at 0 to 1 stops the axis from showing 0.1 steps with no data behind
			// them.
			chart.yAxis().setLinearScale(0, 1);
		}
	}

	/**
	 * Gets a flag for if the sum of the averages on all the series is zero.
	 * @param seriesList The list of series for this chart
	 * @return A flag with the result
	 */
	private boolean doesSeriesHaveAllZeroValues(List<Series> seriesList) {
		double seriesListAverage = 0;
		for(Series series : seriesList){
			seriesListAverage += series.getAverageOfYAxis();			
		}
		// Positive and negative averages that cancel out also count as all zero here.
		return seriesListAverage == 0;		
	}

	/**
	 * Transparent background
	 * Since the background colours for the charts on most AVs are different, we make the background transparent.
	 * @param parameters The chart parameters
	 * @param chart The chart 
	 */
	private void configureTransparentBackground(ChartParameters parameters, XYChart chart) {
		if(parameters.isTransparentBackground()){
			// The background is painted with a marker colour, and that same colour is then
			// declared transparent.
			chart.setBackground(transparentColour);
			chart.setTransparentColor(transparentColour);
		}
	}

	/**
	 * Reverse the legend items so they match the order the items are added.
	 * @param parameters The chart parameters to set
	 * @param chart The chart
	 */
	private void configureReverseLegend(ChartParameters parameters, XYChart chart) {
		if(parameters.isReverseLegend()){
			chart.getLegend().setReverse(true);
		}
	}

	/**
	 * Add a total line (blue). Modifies the scale to suit the total line 
	 * @param parameters The chart parameters to set
	 * @param chart The chart
	 */
	private void configureTotalLine(ChartParameters parameters, XYChart chart) {
		Double total = parameters.getTotalLineLevel();
		if(total != null){
			// The total line is drawn 2 pixels wide whatever lineWidth is set to.
			chart.yAxis().addMark(total, Chart.CColor(Color.blue), parameters.getTotalLineTitle()).setLineWidth(2);
			chart.yAxis().setLinearScale(0,total);
		}
	}

	/**
	 * Autoscale Y axis including 0.
	 * @param parameters The chart parameters to set
	 * @param chart The chart
	 */
	private void configureAutoscale(ChartParameters parameters, XYChart chart) {
		if(parameters.isAutoscale()){
			chart.yAxis().setAutoScale();
		}
	}

	
	/**
	 * Allow minimum ticks on the Y axis, so as not to have an string of 
	 * 0's on the left hand side.
	 * @param parameters The chart parameters to set
	 * @param chart The chart
	 */
	private void configureMinimumTicks(ChartParameters parameters, XYChart chart) {
		Integer minimumTicks = parameters.getMininumTicks();
		if(minimumTicks != null){
			chart.yAxis().setMinTickInc(minimumTicks);
		}
	}

	
	/**
	 * Sets the Y axis title on the passed in chart.
	 * @param yAxisTitle The title to display above the Y axis.
	 * @param chart Chart on which to set the title
	 * @param seriesList The list of series for this chart
	 */
	protected void configureYAxis(String yAxisTitle, XYChart chart, List<Series> seriesList) {
		Axis yAxis = chart.yAxis();
		yAxis.setTitle(yAxisTitle);
		if("%".equals(yAxisTitle)){
			// The top of the scale is at least 100, and higher if any series goes above 100.
			yAxis.setLinearScale(0,getYAxisLinearScaleMax(seriesList));
		}
		if("unbounded%".equals(yAxisTitle)){
			// The "unbounded%" title shows "%" but skips the 0 to 100 clamp.
			yAxis.setTitle("%");
		}
		yAxis.setLabelFormat(chartParameters.getYAxisLabelFormat());
        setScaleIfValuesAllZero(chart, seriesList);
	}

	/**
	 * If we have a linear scale, then we determine the maximum of the y
	 * values to set as the maximum on the axix.
	 * @param seriesList list of series of data for the graph
	 * @return double maximum of all the y values in the series
	 */
	protected double getYAxisLinearScaleMax(List<Series> seriesList) {
		// 100 is the lowest possible result, so percentages always show a full scale.
		double max = 100;
		for(Series series : seriesList){
			try{
				double candidate = series.getMaximumPositiveYValue();
				if  (candidate > max){
					max = candidate;
				}
			}catch(NullPointerException e){
				//do nothing - we default to max
			}
		}
		return max;
	}
	
	/**
	 * Adjusts the chart parameters if there is a line on the chart. Extra room is required in the plot area to 
	 * display the label for the line.
	 * @param parameters ChartParameters containing parameters for the chart display
	 * @param heightAdjustment adjustment for the height of the legend in the chart
	 * @return ChartParameters 
	 */
	protected ChartParameters adjustForLegendHeightLine(ChartParameters parameters, int heightAdjustment){
		// For example, with an adjustment of 20 and the width left at 600, the chart is 270 high,
		// the plot starts at y 50, and the plot offsets are 490 and 150.
		parameters.setChartYSize(250 + heightAdjustment);
		parameters.setPlotAreaY(30 + heightAdjustment);
		parameters.setPlotAreaX(80);
		parameters.setPlotXOffset(parameters.getChartXSize() - 110);
		parameters.setPlotYOffset(parameters.getChartYSize() - 100 - heightAdjustment);
		return parameters;
	}


	/**
	 * Plots data as a line type.
	 *
	 * @param chart chart to add the data to
	 * @param seriesList list of series data to plot into the chart
	 * @param threeDimensional flag for dertermining if the chart is to be three dimentional or not
	 * @return ArrayList<LineLayer> 
	 */
	protected ArrayList<LineLayer> computeDataFromSeriesLineType(XYChart chart,
			List<Series> seriesList, boolean threeDimensional) {
		// The earliest and latest dates come from the generator's own series, not from seriesList,
		// and are only widened, never reset.
		calculateDateBounds();		
		ArrayList<LineLayer> lineLayers = new ArrayList<LineLayer>();		
		for (Series s:seriesList) {		
			double[] data = new double[s.size()];
			Date[] dates = new Date[s.size()];
			int count = 0;
			for (DataPoint dp:s.getSeries()) {		
				// Every y value must parse as a double. A null or non-numeric value throws here.
				data[count] = Double.parseDouble(dp.getDataY());
				dates[count] = getDate(dp.getDataX());
				count++;
			}
			LineLayer layer = chart.addLineLayer2();
			lineLayers.add(layer);
			if (threeDimensional) {
				// The 3D depth uses -1 for the library default and 5 for the gap.
				layer.set3D(-1,5);
			}
			// -1 keeps the layer's default colour. Dashed series use colour index 0 with a dash
			// pattern.
			int lineOptions = -1;
			if (s.isDashedLine()) {
				lineOptions = chart.dashLineColor(0, 1285);
			}
			layer.addDataSet(data,lineOptions, s.getFriendlyName());
			layer.setXData(dates);
			layer.setLineWidth(lineWidth);
		}
        configureXAxisLabels(chart);
		return lineLayers;
	}

    protected void configureXAxisLabels(XYChart chart) {
        chart.xAxis().setLabelFormat(chartParameters.getLabelFormat());	
		// If no series had points, earliest and latest stay null.
		chart.xAxis().setDateScale(chartParameters.getEarliest(), chartParameters.getLatest());
		chart.xAxis().setLabelStyle("",8,Chart.CColor(Color.BLACK),90);	
    }
	
	/**
	 * Creates the chart object and sets standard parameters on the chart so as not to duplicate the setting of standard parms over and over
	 *
	 * @param localParameters Chart parameters to customize the chart
	 * @return XYChart with the plot area set
	 */
	protected XYChart createChartFromParameters(ChartParameters localParameters) {
		int x = localParameters.getChartXSize();
		int y = localParameters.getChartYSize();
		XYChart chart = new XYChart(x, y);
		int plotX = localParameters.getPlotAreaX();
		int plotY = localParameters.getPlotAreaY();
		int plotXOffset = localParameters.getPlotXOffset();
		int plotYOffset = localParameters.getPlotYOffset();
		chart.setPlotArea(plotX, plotY, plotXOffset, plotYOffset);		
		return chart;
	}
	
	/**
	 * Sets the colours on the chart.
	 * @param chart Chart to apply colours to.
	 */
	private void configureColours(XYChart chart) {
		int[] colours = chartParameters.getColours();
		//if no colours are set, then the defaults in the chart are ok
		if(colours != null){
			// The palette is written starting at the data colour slot, so only the series colours
			// are replaced.
			chart.setColors(-65528,colours);
		}
	}
	

	/**
	 * Gets the data points and computes them into the series on a particular chart type based on the mode/type.
	 * @param chart
	 * 			chart to add the series data to
	 * @param seriesList
	 * 			Lists of data to display on the chart
	 * @param parameters
	 * 			Chart parameters
	 */
	private void computeDataFromSeries(XYChart chart, List<Series> seriesList, ChartParameters parameters) {
		ChartParameters.ChartType type = parameters.getType();
		if(type == ChartParameters.ChartType.LINE){
			computeDataFromSeriesLineType(chart, seriesList,
					parameters.isThreeDimensions());
		}
		// Only LINE and AREA draw any data. Other types produce an empty plot.
		if(type == ChartParameters.ChartType.AREA){
			computeDataFromSeriesStackedAreaType(chart, seriesList);
		}
	}

	/**
	 * Computes the series data into a stacked area chart.
	 * @param chart Chart to add layers to.
	 * @param seriesList The list of series with data
	 */
	protected void computeDataFromSeriesStackedAreaType(XYChart chart, List<Series> seriesList) {		
		// Every series in the stack shares the first series' timestamps, so all series must have
		// the same number of points in the same order.
		Date[] ts = getBaseTimes(seriesList);
		AreaLayer layer = chart.addAreaLayer2();
		for (Series s:seriesList) {			
			double[] values = getValuesFromSeries(s);
			layer.addDataSet(values,-1,s.getFriendlyName());
			// Zero-width lines mean the stacked areas have no outline.
			layer.setLineWidth(0);			
		}
		layer.setXData(ts);
		setXAxisScale(chart, ts);
	}

	/**
	 * Takes the x axis dates from the first series in the list.
	 */
	private Date[] getBaseTimes(List<Series> seriesList) {
		Date[] dates = new Date[0];
		if( ! seriesList.isEmpty() ){
			List<DataPoint> points = seriesList.get(0).getSeries();
			int size = points.size();
			dates = new Date[size];
			for(int i=0;i<size;i++){
				dates[i] =  getDate(points.get(i).getDataX());
			}
		}
		return dates;
	}

	/**
	 * Sets the scale on the chart based on the minimum and maximum value
	 * from the x axis label.
	 * @param chart Chart to add the minimum/maximum data to
	 * @param ts Array of dates in the graph
	 */
	protected void setXAxisScale(XYChart chart, Date[] ts) {
		chart.xAxis().setLabelStyle("",8,Chart.CColor(Color.BLACK),90);
		if(ts.length > 0){
			chart.xAxis().setDateScale(ts[0], ts[ts.length - 1]);
			chart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
		}
	}


    /**
	* Checks for empty/minimal results and if it finds them sets the no data message
	* on the chart and removes all data if it is only minimal data.
	*/
	protected void setMessageIfEmptyOrMinimal(XYChart chart) {
		setMessageIfEmptyOrMinimal(chartGraphData.getSeriesList(), chart);
	}	
	/**
	 * Checks for empty/minimal results and if it finds them sets the no data message
	 * on the chart and removes all data if it is only minimal data.
	 * @param seriesList list of series of data to check
	 * @param chart
	 * 			chart to add the message to
	 */
	protected void setMessageIfEmptyOrMinimal(List<Series> seriesList, XYChart chart) {
		// This runs after the layers have copied their data, so clearing the points below only
		// affects the returned container, not the drawn chart.
		SeriesMinimalityCalculator calculator = new SeriesMinimalityCalculator();
		calculator.calculateForSeriesList(seriesList);		
		
		if(calculator.isEmpty()){
			setNoDataMessage(chart);
		} else if(calculator.isMinimal()){
			for(Series series : seriesList){
				// The chart can't draw a line from fewer than two points.
				series.getSeries().clear(); //chart wont display without a minimum of two points
			}
			setMinimalDataMessage(chart);
		}
		
	}
	
	/**
	 * If a series has no data, we will set the friendly name appropriately
	 * Done before any checks for minimality/empty, so that we don't repeat
	 * checks in the per-series loop.
	 * 
	 * @param seriesList list of series of data to plot
	 */
	protected void setMinimalOrEmptyMessageOnSeries(List<Series> seriesList) {
		
		for(Series series : seriesList){
			// A single point counts as minimal, and an empty series counts as no data.
			if(series.size() == 0){
				series.setFriendlyName(series.getFriendlyName() + " (no data)");
			
			}else if(series.size() < 2){
				series.setFriendlyName(series.getFriendlyName() + " (minimal data)");
			}
		}
		
	}

	/**
	 * Sets the 'no data available' message on the chart.
	 * @param chart Chart to add the message to
	 */
	protected void setNoDataMessage(XYChart chart) {
		// The message moves down with the legend so it stays below it.
		int height = 60 + legendHeight;
		chart.addText(125,height, "No data available for this time period", "", 12, 0);
	}
	
	/**
	 * Sets the 'minimal data available' message on the chart.
	 * @param chart Chart to add the message to
	 */
	protected void setMinimalDataMessage(XYChart chart) {
		int height = 60 + legendHeight;
		chart.addText(125,height, "Minimal data available for this time period", "", 12, 0);
	}

	/**
	 * Adds the title to the chart.
	 * @param chart Chart to add the title to
	 * @param graphTitle The title for the chart.
	 */
	protected void addTitle(XYChart chart, String graphTitle) {
		DisplayParameters displayParamaters = getParameters();
		boolean useDisplayName = displayParamaters.getUseDisplayName();
		String displayName = getEntityName(displayParamaters
				.getFirstEntity());
		String title = graphTitle;
		if (useDisplayName && displayName != null) {
			// If the title is null, the result starts with the text "null".
			title = title + " for " + displayName;
		}
		chart.addTitle(title);
	}

	/**
	 * Adds the legend to the chart
	 * @param chart
	 * 			Chart to add the legend to.
	 */
	protected void addLegend(XYChart chart) {
		LegendBox legend = chart.addLegend(40, 20, false, "", 8);
		// -16777216 is passed as the legend background colour.
		legend.setBackground(-16777216);
	}
	
	/**
	 * Calculates lowest and highest dates. 
	 */
	private void calculateDateBounds(){
		for (Series s:chartGraphData.getSeriesList()) {
			List<DataPoint> pointList = s.getSeries();
			if(pointList.size() > 0){				
				if(pointList.get(0) != null){				
					Date tmp = getDate(pointList.get(0).getDataX());
					if((chartParameters.getEarliest() == null ) || (chartParameters.getEarliest().compareTo(tmp)>0)){
						chartParameters.setEarliest(tmp);
					}
				}
				if(pointList.get(pointList.size() - 1) != null){
					Date tmp = getDate(pointList.get(pointList.size() - 1).getDataX());
					if((chartParameters.getLatest() == null ) || (chartParameters.getLatest().compareTo(tmp) < 0)){
						chartParameters.setLatest(tmp);
					}
				}				
			}
		}
	
	}

	/**
	 * Converts a date-time string into a Date object.
	 * @see com.meldaro.uptime.base.display.graph.GraphGenerator#dateFormatter
	 * @param sampleDateTimeString String with the date-time in a specific format.
	 * @return Date object representation of the string.
	 */
	protected Date getDate(String sampleDateTimeString){ 
		return dateFormatter.formattedStringToTimestamp(sampleDateTimeString);
	}
	
	@Override
	public String getTitle(){
		// Subclasses put the title in ChartParameters.chartTitle instead of here.
		return null;
	}

	/**
	 * A hook method that can be overriden by sub classes that allows them to configure the chart parameters
	 * before painting the chart.
	 */
	protected void configureChartParameters() {}
	
	/**
	 * Makes the chart (generates data and draws it on the graph).
	 * @return ChartDataContainer The data within the charts.
	 */
	@Override
	public ChartDataContainer process() {
		// Data is fetched before configureChartParameters, so the hook can read the results, and
		// the postProcessQueryResults changes are already in chartParameters.
		genData();
		configureChartParameters();
		XYChart chart = getBaseChart(chartParameters, chartGraphData.getSeriesList());		
		chartGraphData.addChart(chart);
		return chartGraphData;
	}

	/**
	 * Series x axis is always a time series Y axis is always numeric.
	 * 
	 * @param s Series containing the data points
	 * @return double array with the data points
	 */
	private double[] getValuesFromSeries(Series s) {
		List<DataPoint> points = s.getSeries();
		double[] data = new double[points.size()];
		for(int i=0;i<data.length;i++){
			data[i] = Double.parseDouble(points.get(i).getDataY());
		}
		return data;
	}

	/**
	 * Set the line width for all lines on a line graph.
	 * @param lineWidth width to set the line
	 */
	public void setLineWidth(int lineWidth) {
		this.lineWidth   = lineWidth;
		
	}

    public void setEntitiesForReport(List<Long> entitiesForReport) {
        // The list is stored as it is, not copied, and a null list would break URL building.
        this.entitiesForReport = entitiesForReport;
    }
}
