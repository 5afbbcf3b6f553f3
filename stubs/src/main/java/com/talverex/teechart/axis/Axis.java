/*
 * Stand-in for the chart library (no registry serves it): Axis with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class Axis extends com.talverex.teechart.TeeBase {
	public boolean hideBackGrid;
	public int iEndPos;
	public int iStartPos;
	public boolean isDepthAxis;
	private boolean automatic_;
	private boolean automaticMaximum_;
	private boolean automaticMinimum_;
	private com.talverex.teechart.drawing.ChartPen axisPen_;
	private boolean custom_;
	private boolean dateTime_;
	private double endPosition_;
	private com.talverex.teechart.drawing.ChartPen grid_;
	private boolean horizontal_;
	private double increment_;
	private boolean inverted_;
	private com.talverex.teechart.axis.AxisLabels labels_;
	private boolean logarithmic_;
	private double logarithmicBase_;
	private int maximum_;
	private int maximumOffset_;
	private int minimum_;
	private int minimumOffset_;
	private com.talverex.teechart.drawing.ChartPen minorGrid_;
	private int minorTickCount_;
	private com.talverex.teechart.drawing.ChartPen minorTicks_;
	private boolean otherSide_;
	private int position_;
	private com.talverex.teechart.PositionUnits positionUnits_;
	private double relativePosition_;
	private double startPosition_;
	private boolean tickOnLabelsOnly_;
	private com.talverex.teechart.drawing.ChartPen ticks_;
	private com.talverex.teechart.drawing.ChartPen ticksInner_;
	private com.talverex.teechart.axis.AxisTitle title_;
	private boolean visible_;
	private double zPosition_;
	public Axis() {
	}
	public void adjustMaxMinRect(com.talverex.teechart.Rectangle rect) {
	}
	public com.talverex.teechart.axis.AxisLabelStyle calcLabelStyle() {
		return null;
	}
	/**
	 * Always 0 here, unlike the library, which turns a pixel position back into an axis value.
	 */
	public double calcPosPoint(int position) {
		return 0;
	}
	/**
	 * Always 0 here, unlike the library, which maps a value to its pixel position along the axis.
	 */
	public int calcPosValue(double value) {
		return 0;
	}
	public com.talverex.teechart.Rectangle calcRect(com.talverex.teechart.Rectangle rect, boolean inflateChartRect) {
		return null;
	}
	public int calcXPosValue(double value) {
		return 0;
	}
	public int calcYPosValue(double value) {
		return 0;
	}
	public boolean clicked(java.awt.Point point) {
		return false;
	}
	public java.lang.String dateTimeDefaultFormat(int range) {
		return null;
	}
	public void draw(com.talverex.teechart.drawing.IGraphics3D g, boolean calcPosition) {
	}
	public static java.lang.Object findDateTimeStep(double increment) {
		return null;
	}
	public boolean getAutomatic() {
		return automatic_;
	}
	public boolean getAutomaticMaximum() {
		return automaticMaximum_;
	}
	public boolean getAutomaticMinimum() {
		return automaticMinimum_;
	}
	public com.talverex.teechart.drawing.ChartPen getAxisPen() {
		if (axisPen_ == null) {
			axisPen_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return axisPen_;
	}
	public double getEndPosition() {
		return endPosition_;
	}
	public com.talverex.teechart.drawing.ChartPen getGrid() {
		if (grid_ == null) {
			grid_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return grid_;
	}
	public boolean getHorizontal() {
		return horizontal_;
	}
	public double getIncrement() {
		return increment_;
	}
	public boolean getInverted() {
		return inverted_;
	}
	public com.talverex.teechart.axis.AxisLabels getLabels() {
		if (labels_ == null) {
			labels_ = new com.talverex.teechart.axis.AxisLabels();
		}
		return labels_;
	}
	public boolean getLogarithmic() {
		return logarithmic_;
	}
	public double getLogarithmicBase() {
		return logarithmicBase_;
	}
	public int getMaximum() {
		return maximum_;
	}
	public int getMaximumOffset() {
		return maximumOffset_;
	}
	public int getMinimum() {
		return minimum_;
	}
	public int getMinimumOffset() {
		return minimumOffset_;
	}
	public com.talverex.teechart.drawing.ChartPen getMinorGrid() {
		if (minorGrid_ == null) {
			minorGrid_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return minorGrid_;
	}
	public int getMinorTickCount() {
		return minorTickCount_;
	}
	public com.talverex.teechart.drawing.ChartPen getMinorTicks() {
		if (minorTicks_ == null) {
			minorTicks_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return minorTicks_;
	}
	public boolean getOtherSide() {
		return otherSide_;
	}
	public int getPosition() {
		return position_;
	}
	public com.talverex.teechart.PositionUnits getPositionUnits() {
		return positionUnits_ == null ? com.talverex.teechart.PositionUnits.PERCENT : positionUnits_;
	}
	public double getRelativePosition() {
		return relativePosition_;
	}
	public double getStartPosition() {
		return startPosition_;
	}
	public boolean getTickOnLabelsOnly() {
		return tickOnLabelsOnly_;
	}
	public com.talverex.teechart.drawing.ChartPen getTicks() {
		if (ticks_ == null) {
			ticks_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return ticks_;
	}
	public com.talverex.teechart.drawing.ChartPen getTicksInner() {
		if (ticksInner_ == null) {
			ticksInner_ = new com.talverex.teechart.drawing.ChartPen();
		}
		return ticksInner_;
	}
	public com.talverex.teechart.axis.AxisTitle getTitle() {
		if (title_ == null) {
			title_ = new com.talverex.teechart.axis.AxisTitle((com.talverex.teechart.IBaseChart) chart);
		}
		return title_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public double getZPosition() {
		return zPosition_;
	}
	public boolean isCustom() {
		return custom_;
	}
	public boolean isDateTime() {
		return dateTime_;
	}
	public void scroll(double offset, boolean checkLimits) {
	}
	public void setAutomatic(boolean automatic) {
		this.automatic_ = automatic;
	}
	public void setAutomaticMaximum(boolean automaticMaximum) {
		this.automaticMaximum_ = automaticMaximum;
	}
	public void setAutomaticMinimum(boolean automaticMinimum) {
		this.automaticMinimum_ = automaticMinimum;
	}
	public void setEndPosition(int endPosition) {
	}
	public void setHorizontal(boolean horizontal) {
		this.horizontal_ = horizontal;
	}
	public void setIncrement(double increment) {
		this.increment_ = increment;
	}
	public void setInverted(boolean inverted) {
		this.inverted_ = inverted;
	}
	public void setLogarithmic(boolean logarithmic) throws com.talverex.teechart.ChartException {
		this.logarithmic_ = logarithmic;
	}
	public void setLogarithmicBase(double logarithmicBase) {
		this.logarithmicBase_ = logarithmicBase;
	}
	/**
	 * Ignores the value here, so getMaximum keeps returning 0, unlike the library, where
	 * getMaximum then gives the new maximum.
	 */
	public void setMaximum(double maximum) {
	}
	public void setMaximumOffset(int maximumOffset) {
		this.maximumOffset_ = maximumOffset;
	}
	/**
	 * Sets neither bound here, unlike the library, which sets both; getMinimum and getMaximum stay
	 * unchanged.
	 */
	public void setMinMax(double minimum, double maximum) {
	}
	/**
	 * Ignored here, so getMinimum stays 0, unlike the library, which stores the new minimum.
	 */
	public void setMinimum(double minimum) {
	}
	public void setMinimumOffset(int minimumOffset) {
		this.minimumOffset_ = minimumOffset;
	}
	public void setMinorTickCount(java.lang.Integer minorTickCount) {
	}
	public void setOtherSide(boolean otherSide) {
		this.otherSide_ = otherSide;
	}
	public void setPositionUnits(com.talverex.teechart.PositionUnits positionUnits) {
		this.positionUnits_ = positionUnits;
	}
	public void setRelativePosition(int relativePosition) {
	}
	/**
	 * Ignored here, so getStartPosition stays 0, and setEndPosition, setRelativePosition and
	 * setZPosition drop their value the same way, unlike the library's setters.
	 */
	public void setStartPosition(int startPosition) {
	}
	public void setTickOnLabelsOnly(boolean tickOnLabelsOnly) {
		this.tickOnLabelsOnly_ = tickOnLabelsOnly;
	}
	public void setVisible(boolean visible) {
		this.visible_ = visible;
	}
	public void setZPosition(int zPosition) {
	}
	public java.lang.String titleOrName() {
		return null;
	}
}
