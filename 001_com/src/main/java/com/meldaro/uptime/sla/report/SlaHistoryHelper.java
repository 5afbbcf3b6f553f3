/*
 * Shared base for SLA history charts. genData reads the SLA id and compliance period from the
 * miscellaneous parameters, takes the chart range, and loads the summary data. getDataPoints,
 * getTargetPercentage and getSlaName read that data, so genData must run before them. getURL
 * writes the id and period back as query pairs. findMin and round compute a floor at least ten
 * points below the lowest value, and the fixed layout takes its horizontal plot values from two
 * overridable hooks.
 */
package com.meldaro.uptime.sla.report;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.chart.ChartGenerator;
import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.sla.SlaSummary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SlaHistoryHelper extends ChartGenerator {
	private Long slaId;
	private String compliancePeriod;
	private Date startDate;
	private Date endDate;
	private SlaSummaryData summaryData;

	@Override
	protected XYChart createChartFromParameters(ChartParameters localParameters) {
		// Uses a fixed 650 by 280 size; the horizontal plot values come from getPlotAreaX and
		// getPlotXOffset, which subclasses can override.
		localParameters.setChartXSize(650);
		localParameters.setPlotAreaX(getPlotAreaX());
		localParameters.setPlotXOffset(getPlotXOffset());
		localParameters.setChartYSize(280);
		localParameters.setPlotYOffset(170);
		localParameters.setPlotAreaY(40);
		return super.createChartFromParameters(localParameters);
	}

	protected int getPlotXOffset() {
		return 570;
	}

	protected int getPlotAreaX() {
		return 40;
	}

	@Override
	protected void genData() {
		configureFieldsFromUser();
		summaryData = getSummaryData();
	}

	@Override
	public String getURL() {
		String url = super.getURL();
		// slaId is numeric, so it is appended as it is; this throws NullPointerException if
		// neither genData nor setSlaId has set it. The period is URL-encoded.
		url += createUrlPair("slaId", slaId.toString());
		url += createUrlPair("compliancePeriod", encodeUrlValue(compliancePeriod));
		return url;
	}

	private void configureFieldsFromUser() {
		Map<String, String> parameterMap = getParameters().getMiscellaneous();
		// new Long throws NumberFormatException when slaId is missing or is not a whole number.
		slaId = new Long(parameterMap.get("slaId"));
		compliancePeriod = parameterMap.get("compliancePeriod");
		startDate = getStart().getTime();
		endDate = getEnd().getTime();
	}

	protected List<KeyValuePair<Date, Double>> getDataPoints() {
		// summaryData stays null until genData has run.
		List<SlaSummary> summaries = summaryData.getSummaryData();
		List<KeyValuePair<Date, Double>> points = new ArrayList<KeyValuePair<Date, Double>>();

		for (SlaSummary summary : summaries) {
			KeyValuePair<Date, Double> pair = new KeyValuePair<Date, Double>();
			// Adds one point per summary, keyed by the start of its period; a null availability
			// passes through unchanged.
			pair.setKey(summary.getStartOfPeriod());
			pair.setValue(summary.getAvailabilityPercentage());
			points.add(pair);
		}
		return points;
	}

	private SlaSummaryData getSummaryData() {
		SlaSummaryDataLoader summaryLoader = new SlaSummaryDataLoader();
		summaryLoader.setCompliancePeriod(compliancePeriod);
		summaryLoader.setStartDate(startDate);
		summaryLoader.setEndDate(endDate);
		summaryLoader.setSlaId(slaId);
		return summaryLoader.load();
	}

	public void setCompliancePeriod(String compliancePeriod) {
		this.compliancePeriod = compliancePeriod;
	}

	public void setSlaId(Long slaId) {
		this.slaId = slaId;
	}

	private String encodeUrlValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Every Java platform must support UTF-8, so the catch block is not expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// The separator is XML-escaped because the URL ends up in generated XML.
	private String createUrlPair(String key, String vaule) {
		return "&amp;" + key + "=" + vaule;
	}

	public String getDailyFormattedDate(Date date) {
		SimpleDateFormat dateFormat = DateFormatFactory.createDailyFormat();
		return dateFormat.format(date);
	}

	public Double getTargetPercentage() {
		return summaryData.getSlaDetails().getTargetPercentage();
	}

	public String getSlaName() {
		return summaryData.getSlaName();
	}

	public String getDailySeriesFormattedDate(Date date) {
		// Appends midnight to the date, for example 1969-12-31 00:00:00.
		return getDailyFormattedDate(date) + " 00:00:00";
	}

	protected double findMinimumRounded(Double[] values) {
		// For example, the values null and 97.3 give a minimum of 97.3, which is cast to 97, and
		// 97 - 7 - 10 = 80.
		return round(findMin(values));
	}

	// Rounds down to a multiple of ten, then one step lower, never below zero.
	public int round(double value) {
		// The cast truncates toward zero: 99.0 gives 99 - 9 - 10 = 80, and 11.0 gives 11 - 1 - 10
		// = 0.
		int intValue = (int) value;
		return Math.max(0, ((intValue) - (intValue % 10) - 10));
	}

	public double findMin(Double[] values) {
		Double min = null;
		for (Double value : values) {
			// Nulls are skipped; an empty or all-null array leaves min null, and the method
			// returns 0.
			if (value != null && (min == null || value < min)) {
				min = value;
			}
		}
		if (min == null) {
			return 0;
		}
		return min;
	}
}
