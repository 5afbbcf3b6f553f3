package com.meldaro.uptime.base.display.report.cpurunqueue;

import ChartDirector.BarLayer;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Charts, for one entity, the minutes per day that the CPU run queue spent over the violation
 * threshold, one bar per calendar day.
 */
public class ChartDailyRunQueueThreshold extends ChartGenerator {
	private Double violationThreshold;
	private Integer maxScale;
	private Integer intervalMins;
	
	private static final Logger logger = Logger.getLogger(ChartDailyRunQueueThreshold.class);
	
	/**
	 * Gets the URL.
	 * 
	 * @return the URL
	 */
	@Override
	public String getURL() {
		// The three option fields are filled by genData or the setters, so this URL only carries
		// real values after one of those has run; before that they are appended as "null".
		String baseUrl = super.getURL();
		Map<String,String> parameterMap = getParameters().getMiscellaneous();
		String reportOptionsString = parameterMap.get("reportoptions");
		// add the options
		if(maxScale != null){
			baseUrl += "&amp;maxScale=" + maxScale;
		}
		// Unlike maxScale, threshold and interval are always appended, even when null.
		baseUrl += "&amp;violationThreshold=" + violationThreshold;
		baseUrl += "&amp;intervalMins=" + intervalMins;
		
		// this options string must be double encoded so that it is interpreted correctly as the final 
		//  param value, if it wasn't double encoded it would lose the = signs within it
		baseUrl += "&amp;reportoptions="+ doubleEncodeToMaintainEqualsWithin(reportOptionsString);
		return baseUrl;   
	}

	private String doubleEncodeToMaintainEqualsWithin(String reportOptionsString) {
		return UrlEncoder.encode(UrlEncoder.encode(reportOptionsString));
	}

	/**
	 * Generate data to be charted.
	 */
	@Override
	protected void genData() {
		DisplayParameters parameters = getParameters();
		Map<Long, String> nameMap = parameters.getHostnameMap(); 
		//get spcific parameters into variables
		//get the threshold from the parameters
		Map<String,String> parameterMap = getParameters().getMiscellaneous();
		violationThreshold = getViolationThreshold(parameterMap);
		
		//get the performance data needed from the db
		EntityCpuRunQueueSamplesLoader samplesLoader = getPerfLoader(parameters, violationThreshold);
		List<RunQueueSample> samples = samplesLoader.execute();
		
		Long entityId = getCurrentEntity();		
		// add a title
		String displayName = nameMap.get(entityId);
		maxScale = getMaxScale(parameterMap);
		intervalMins = getIntervalMins(parameterMap);
		
		XYChart barChart = getEmptyBarChart(maxScale);
		String title = "Minutes over Threshold of " + violationThreshold + " for " + displayName;
		barChart.addTitle(title);
		
		// An empty sample list still yields a chart, with a message instead of bars, so the caller
		// always gets one chart per entity.
		if (samples.isEmpty()) {
			barChart.addText(200, 100, "No CPU Run Queue samples for this system","",
					12 /* font size */, 0 /* left-aligned */);
			chartGraphData.addChart(barChart);
			return;
		}
		
		populateBarChart(barChart, samples);
		chartGraphData.addChart(barChart);
	}

	/**
	 * Returns null when the parameter is missing or not an integer; a null here makes
	 * getDataArrays throw once any day has a count.
	 */
	private Integer getIntervalMins(Map<String, String> parameterMap) {
		String intervalMinsValue = parameterMap.get("intervalMins");
		Integer result = null;
		try{
			result = Integer.parseInt(intervalMinsValue);			
		}catch (NumberFormatException e) {
			logger.error("Can't parse interval minutes integer value from '"+intervalMinsValue+"'");
		}
		return result;
	}

	/**
	 * A missing or unparsable maxScale yields null, which leaves the y axis auto-scaled.
	 */
	private Integer getMaxScale(Map<String, String> parameterMap) {
		try{
			return Integer.parseInt(parameterMap.get("maxScale"));			
		}catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * A null result is passed on to the loader, where comparing a run queue against it throws once
	 * a sample passes the CPU filter.
	 */
	private Double getViolationThreshold(Map<String, String> parameterMap) {
		String threshold = parameterMap.get("violationThreshold");
		Double result;
		try{
			result = Double.parseDouble(threshold);
		}
		catch (NumberFormatException e) {
			logger.error("Can't parse calculated threshold double value from '"+threshold+"'");
			result = null;
		}
		return result;
	}

	/**
	 * Only samples flagged over threshold are counted; days with none get no bar at all rather
	 * than a zero bar.
	 */
	private void populateBarChart(XYChart barChart, List<RunQueueSample> samples) {
		//create a place to store the daily data
		//date: count of samples over threshold
		TreeMap<String,Double> dailyQueueCounterMap = new TreeMap<String,Double>();
		ReportDateFormatter formatter = new ReportDateFormatter();
		//	take the samples and for each of the ones over threshold, increment appropriate the day counter
		for(RunQueueSample sample:samples){
			if (sample.isOverThreshold()){
				Date sampletime = sample.getSampletime();
				String dateTimeString = formatter.dateToFormattedString(sampletime);
				incrementDailyCounter(dailyQueueCounterMap, dateTimeString);
			}
		}
		//separate out into arrays for the charting library to consume
		BarChartData barChartData = getDataArrays(dailyQueueCounterMap);
		
		// chartdirector setup
		barChart.xAxis().setLabels(barChartData.getLabels()).setFontAngle(90);
		BarLayer layer = barChart.addBarLayer2(1, 8);
		double[] data = barChartData.getData();
		layer.setBarWidth(25);
		layer.addDataSet(data);
		
	}
	
	private void incrementDailyCounter(Map<String, Double> dailyQueueCounterMap,
			String dateTimeString) {
		// The first 10 characters of the formatted timestamp are taken as the day key; this
		// assumes the formatter puts the date first and the string is at least 10 characters long.
		String dateString=dateTimeString.substring(0, 10);
		Double counter = dailyQueueCounterMap.get(dateString);
		if (counter==null){
			counter = 0.0;
		}
		Double d = counter;
		counter+=1.0;
		//save counter back into map
		dailyQueueCounterMap.put(dateString, counter);
	}

	/**
	 * Initialise data for the data arrays from the treemap data structure
	 * @param dailyQueueCounterMap
	 */
	private BarChartData getDataArrays(Map<String, Double> dailyQueueCounterMap) {
		Set<String> dates = dailyQueueCounterMap.keySet();
		int days = dailyQueueCounterMap.size();
		String[] labels=new String[days];
		double[] queueLengths=new double[days];
		int i=0;
		for(String date:dates){
			labels[i]=date;
			Double count = dailyQueueCounterMap.get(date);
			// convert sample count to minutes over threshold
			queueLengths[i] = count * intervalMins;
			i++;
		}
		BarChartData barData = new BarChartData();
		barData.setData(queueLengths);
		barData.setLabels(labels);
		return barData;
	}
	
	private XYChart getEmptyBarChart(Integer maxScale) {
		XYChart barChart = new XYChart(chartParameters.getChartXSize(), chartParameters.getChartYSize());
		barChart.setPlotArea(70, 40, chartParameters.getPlotXOffset(), chartParameters.getPlotYOffset() + 10);
		barChart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
		barChart.yAxis().setTitle("Minutes");
		//set max scale
		if(maxScale!=null){
			barChart.yAxis().setLinearScale(0, maxScale);
		}
		// set backgrounds: the background colour is also the colour made transparent
        barChart.setBackground(180150010);
        barChart.setTransparentColor(180150010);
		return barChart;
	}

	/**
	 * Pull in the parameters and use them to get the correct data 
	 * @param parameters 
	 * @param calculatedThreshold 
	 * @return the configured samples loader
	 */
	private EntityCpuRunQueueSamplesLoader getPerfLoader(DisplayParameters parameters, Double calculatedThreshold) {
		ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(parameters.getReportOptions());
		EntityCpuRunQueueSamplesLoader samplesLoader = new EntityCpuRunQueueSamplesLoader();
		samplesLoader.setEntityId(getCurrentEntity());
		samplesLoader.setStart(parameters.getStart());
		samplesLoader.setEnd(parameters.getEnd());
		samplesLoader.setDailyHours(parameters.getDailyHours());
		samplesLoader.setCpuThreshold(valueFinder.getCpuThreshold());
		samplesLoader.setViolationThreshold(calculatedThreshold);
		
		//set individual cpu flags
		List<String> reportOptions = parameters.getReportOptions();
		boolean useSys = reportOptions.contains("useCpuSys");
		boolean useUsr = reportOptions.contains("useCpuUsr");
		boolean useWio = reportOptions.contains("useCpuWio");		
		samplesLoader.setUseSys(useSys);
		samplesLoader.setUseUsr(useUsr);
		samplesLoader.setUseWio(useWio);
		return samplesLoader;
	}

	public void setViolationThreshold(Double violationThreshold) {
		this.violationThreshold = violationThreshold;
	}

	public void setMaxScale(Integer maxMinutes) {
		this.maxScale = maxMinutes;
	}

	public void setIntervalMins(Integer intervalMins) {
		this.intervalMins = intervalMins;
	}
}
