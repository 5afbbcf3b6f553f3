/*
 * Builds a bar chart of how many minutes per day a host's CPU run queue stayed above a violation
 * threshold. genData reads the threshold, axis scale and sample interval from the miscellaneous
 * parameters. It then loads filtered samples through EntityCpuRunQueueSamplesLoader, counts the
 * samples flagged over threshold for each day, and multiplies each count by the interval to get
 * minutes. getURL writes the same field values back into the chart URL, so it reflects whatever
 * genData or the setters last stored. When no samples come back, the chart shows a text notice
 * instead of bars.
 */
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

public class ChartDailyRunQueueThreshold extends ChartGenerator {

	/**
	 * Parsed from the parameters in genData or set through the setter; null when parsing failed.
	 */
	private Double violationThreshold;
	/**
	 * Upper bound of the y axis; null leaves the axis range to the chart library.
	 */
	private Integer maxScale;
	/**
	 * Minutes between samples, used to turn per-day sample counts into minutes.
	 */
	private Integer intervalMins;
	private Logger logger = Logger.getLogger(ChartDailyRunQueueThreshold.class);
	

    public ChartDailyRunQueueThreshold() {
    }


    @Override
    public String getURL() {
        String baseUrl = super.getURL();

        Map<String, String> parameterMap = getParameters().getMiscellaneous();
        String reportOptionsString = parameterMap.get("reportoptions");
        // maxScale is appended only when present, while the threshold and interval are appended
        // unconditionally.
        if (maxScale != null) {
            baseUrl += "&amp;maxScale=" + maxScale;
        }
        baseUrl+= "&amp;violationThreshold=" + violationThreshold;
        baseUrl += "&amp;intervalMins=" + intervalMins;
        // The value is encoded twice, so after one decoding step it is still encoded once and its
        // inner characters are not read as separate URL parameters.
        baseUrl += "&amp;reportoptions=" + doubleEncodeToMaintainEqualsWithin(reportOptionsString);

        return baseUrl;
    }

    private String doubleEncodeToMaintainEqualsWithin(String reportOptionsString) {
        return UrlEncoder.encode(UrlEncoder.encode(reportOptionsString));
    }

    @Override
    protected void genData() {
        DisplayParameters parameters = getParameters();
        Map<Long, String> nameMap = parameters.getHostnameMap();
        Map<String, String> parameterMap = getParameters().getMiscellaneous();

        // The threshold must be parsed before the loader is built, because the loader flags each
        // sample against it.
        violationThreshold = getViolationThreshold(parameterMap);

        EntityCpuRunQueueSamplesLoader samplesLoader = getPerfLoader(parameters, violationThreshold);
        @SuppressWarnings("unchecked")
        List<RunQueueSample> samples = (List<RunQueueSample>) samplesLoader.execute();

        Long entityId = getCurrentEntity();
        String displayName = nameMap.get(entityId);
        
        // These are parsed after loading; getDataArrays later multiplies by intervalMins.
        maxScale = getMaxScale(parameterMap);
        intervalMins = getIntervalMins(parameterMap);
        
        XYChart barChart = getEmptyBarChart(maxScale);
        String title = "Minutes over Threshold of " + violationThreshold + " for " + displayName;
        barChart.addTitle(title);

        // An empty result still produces a chart with the usual title, plus a text notice in place
        // of bars.
        if (samples.isEmpty()) {
            barChart.addText(200, 100, "No CPU Run Queue samples for this system", "", 12, 0);
            this.chartGraphData.addChart(barChart);
            return;
        }

        populateBarChart(barChart, displayName, samples);

        this.chartGraphData.addChart(barChart);
    }
    
    /**
     * Logs an error and returns null when the value is missing or not an integer.
     */
    private Integer getIntervalMins(Map<String, String> parameterMap) {
        String intervalMinsValue = parameterMap.get("intervalMins");
        Integer result = null;
        try {
            result = Integer.parseInt(intervalMinsValue);
        } catch (NumberFormatException e) {
            logger.error("Can't parse interval minutes integer value from '" + intervalMinsValue + "'");
        }
        return result;
    }
	

    /**
     * A missing or non-integer value yields null, which leaves the y axis unscaled.
     */
    private Integer getMaxScale(Map<String, String> parameterMap) {
        try {
            return Integer.parseInt(parameterMap.get("maxScale"));
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
	private Double getViolationThreshold(Map<String, String> parameterMap) {
    	  String threshold = parameterMap.get("violationThreshold");
    	  Double result = null;
          try {
              result = Double.parseDouble(threshold);
          } catch (NumberFormatException e) {
              logger.error("Can't parse calculated threshold double value from '" + threshold + "'");
          }
          return result;
	}

	/**
	 * Only samples flagged over threshold are counted; the sorted map keys them by day, so bars
	 * appear in ascending string order of the day keys.
	 */
	private void populateBarChart(XYChart barChart, String displayName, List<RunQueueSample> samples) {
        TreeMap<String, Double> dailyQueueCounterMap = new TreeMap<String, Double>();
        ReportDateFormatter formatter = new ReportDateFormatter();
        
        for (RunQueueSample sample : samples) {
            if (sample.isOverThreshold()) {
            	
                Date sampletime = sample.getSampletime();
                String dateTimeString = formatter.dateToFormattedString(sampletime);
                incrementDailyCounter(dailyQueueCounterMap, dateTimeString);
            }
        }
        BarChartData barChartData = getDataArrays(dailyQueueCounterMap);
        barChart.xAxis().setLabels(barChartData.getLabels()).setFontAngle(90);

        BarLayer layer = barChart.addBarLayer2(1, 8);
        double[] data = barChartData.getData();
        layer.setBarWidth(25);
        layer.addDataSet(data);

    }

    /**
     * Uses the first ten characters of the formatted timestamp as the day key and adds one to that
     * day's count; the formatted string must be at least ten characters long.
     */
    private void incrementDailyCounter(TreeMap<String, Double> dailyQueueCounterMap, String dateTimeString) {
        String dateString = dateTimeString.substring(0, 10);
        Double counter = dailyQueueCounterMap.get(dateString);
        if (counter == null) {
            counter = 0.0;
        }
        @SuppressWarnings("unused")
		Double d = counter;
        counter++;
        
        dailyQueueCounterMap.put(dateString, counter);
    }


    /**
     * Fills parallel label and value arrays in the map's key order, and each value is count times
     * intervalMins; for example, 4 flagged samples at a 5-minute interval give a 20-minute bar.
     */
    private BarChartData getDataArrays(TreeMap<String, Double> dailyQueueCounterMap) {
        Set<String> dates = dailyQueueCounterMap.keySet();
        int days = dailyQueueCounterMap.size();
        String[] labels = new String[days];
        double[] queueLengths = new double[days];

        int i = 0;
        for (String date : dates) {
            labels[i] = date;
            Double count = dailyQueueCounterMap.get(date);
            queueLengths[i] = (intervalMins * count);
            i++;
        }

        BarChartData barData = new BarChartData();
        barData.setData(queueLengths);
        barData.setLabels(labels);
        return barData;
    }

    /**
     * The y axis is fixed to the range 0 to maxScale only when a scale was given.
     */
    private XYChart getEmptyBarChart(Integer maxScale) {
        XYChart barChart = new XYChart(chartParameters.getChartXSize(), chartParameters.getChartYSize());

        barChart.setPlotArea(70, 40, chartParameters.getPlotXOffset(), chartParameters.getPlotYOffset() + 10);
        barChart.xAxis().setLabelFormat(chartParameters.getLabelFormat());
        barChart.yAxis().setTitle("Minutes");
        if (maxScale != null) {
            barChart.yAxis().setLinearScale(0, maxScale);
        }
        barChart.setBackground(180150010);

        barChart.setTransparentColor(180150010);

        return barChart;
    }
    	
	/**
	 * Configures the loader with the current entity, the report range and daily hours, the CPU
	 * threshold from the report options, and the run queue threshold; each useCpu option present
	 * adds that CPU column to the sum compared with the CPU threshold.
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
