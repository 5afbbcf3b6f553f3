/*
 * Mutable holder of layout and presentation settings that chart generators adjust before a chart
 * is drawn. The defaults give a 670 by 300 chart with a line type, a legend and empty titles.
 * Every accessor reads or writes a field directly, with no validation and no linking between
 * fields.
 */
package com.meldaro.uptime.base.display.chart;

import java.util.Date;

public class ChartParameters {
	
	private int chartXSize = 670;
	private int chartYSize = 300;
	private int plotAreaX = 70;
	private int plotAreaY = 25;
	/**
	 * Computed from chartXSize's default when the object is created (670 - 85 = 585); a later
	 * setChartXSize does not update it.
	 */
	private int plotXOffset = chartXSize - 85;
	/**
	 * Likewise fixed at construction as 300 - 135 = 165, independent of any later setChartYSize.
	 */
	private int plotYOffset = chartYSize - 135;
	
	/**
	 * Both dates stay null until set; the code here puts no ordering rule on earliest and latest.
	 */
	private Date earliest = null;
	private Date latest = null;
	
	private String yAxisTitle = "";

	/**
	 * Unlike yAxisTitle, which defaults to "", this stays null unless set.
	 */
	private String secondYAxisTitle = null;
	
	/*
	 * The colours to use for each series
	 */
	private int[] colours;
	
	/**
	 * A ChartDirector label template that shows the date and the time on two lines.
	 */
	private String labelFormat = "{value|yyyy-mm-dd\nhh:nn}";
	
	private String yAxisLabelFormat = "{value}";
	
	private String chartTitle = "";

	private boolean threeDimensions = false;
	
	private boolean autoscale = false;
	
	/**
	 * Null means no minimum tick count has been given.
	 */
	private Integer mininumTicks = null;
	
	private ChartType type = ChartType.LINE;
	/**
	 * Total line level and title stay null unless a caller sets them.
	 */
	private Double totalLineLevel;
	private String totalLineTitle;
	
	/**
	 * Both flags default to false; useLegend is the only boolean here that defaults to true.
	 */
	private boolean reverseLegend;
	private boolean transparentBackground;
	
	private boolean useLegend = true;
	
	/**
	 * LINE is the default; ChartMultipleServiceMetrics switches to AREA when area mode is
	 * requested.
	 */
	public enum ChartType {
		LINE,
		AREA
	};

	public int getChartXSize() {
		return chartXSize;
	}

	public void setChartXSize(int chartXSize) {
		this.chartXSize = chartXSize;
	}

	public int getChartYSize() {
		return chartYSize;
	}

	public void setChartYSize(int chartYSize) {
		this.chartYSize = chartYSize;
	}

	public Date getEarliest() {
		return earliest;
	}

	public void setEarliest(Date earliest) {
		this.earliest = earliest;
	}

	public Date getLatest() {
		return latest;
	}

	public void setLatest(Date latest) {
		this.latest = latest;
	}

	public int getPlotAreaX() {
		return plotAreaX;
	}

	public void setPlotAreaX(int plotAreaX) {
		this.plotAreaX = plotAreaX;
	}

	public int getPlotAreaY() {
		return plotAreaY;
	}

	public void setPlotAreaY(int plotAreaY) {
		this.plotAreaY = plotAreaY;
	}

	public int getPlotXOffset() {
		return plotXOffset;
	}

	public void setPlotXOffset(int plotXOffset) {
		this.plotXOffset = plotXOffset;
	}

	public int getPlotYOffset() {
		return plotYOffset;
	}

	public void setPlotYOffset(int plotYOffset) {
		this.plotYOffset = plotYOffset;
	}

	public String getYAxisTitle() {
		return yAxisTitle;
	}

	public void setYAxisTitle(String axisTitle) {
		yAxisTitle = axisTitle;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it affect these parameters.
	 */
	public int[] getColours() {
		return colours;
	}

	public void setColours(int[] colours) {
		this.colours = colours;
	}

	public String getLabelFormat() {
		return labelFormat;
	}

	public void setLabelFormat(String labelFormat) {
		this.labelFormat = labelFormat;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public boolean isThreeDimensions() {
		return threeDimensions;
	}

	public void setThreeDimensions(boolean threeDimensions) {
		this.threeDimensions = threeDimensions;
	}

	public boolean isAutoscale() {
		return autoscale;
	}

	public void setAutoscale(boolean autoscale) {
		this.autoscale = autoscale;
	}

	public Integer getMininumTicks() {
		return mininumTicks;
	}

	public void setMininumTicks(Integer mininumTicks) {
		this.mininumTicks = mininumTicks;
	}

	public ChartType getType() {
		return type;
	}

	public void setType(ChartType type) {
		this.type = type;
	}

	public Double getTotalLineLevel() {
		return totalLineLevel;
	}

	public void setTotalLineLevel(Double totalLineLevel) {
		this.totalLineLevel = totalLineLevel;
	}

	public String getTotalLineTitle() {
		return totalLineTitle;
	}

	public void setTotalLineTitle(String totalLineTitle) {
		this.totalLineTitle = totalLineTitle;
	}

	public boolean isReverseLegend() {
		return reverseLegend;
	}

	public void setReverseLegend(boolean reverseLegend) {
		this.reverseLegend = reverseLegend;
	}

	public String getSecondYAxisTitle() {
		return secondYAxisTitle;
	}

	public void setSecondYAxisTitle(String secondYAxisTitle) {
		this.secondYAxisTitle = secondYAxisTitle;
	}

	public boolean isTransparentBackground() {
		return transparentBackground;
	}

	public void setTransparentBackground(boolean transparentBackground) {
		this.transparentBackground = transparentBackground;
	}

	public String getYAxisLabelFormat() {
		return yAxisLabelFormat;
	}

	public void setYAxisLabelFormat(String axisLabelFormat) {
		yAxisLabelFormat = axisLabelFormat;
	}

	public boolean isUseLegend() {
		return useLegend;
	}

	public void setUseLegend(boolean useLegend) {
		this.useLegend = useLegend;
	}

}
