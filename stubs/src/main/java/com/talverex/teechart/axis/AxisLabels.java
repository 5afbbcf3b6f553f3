/*
 * Stand-in for the chart library (no registry serves it): AxisLabels with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.axis;

public class AxisLabels extends com.talverex.teechart.TeeBase {
	private com.talverex.teechart.axis.AxisLabelAlign align_;
	private boolean alternate_;
	private int angle_;
	private int customSize_;
	private java.lang.String dateTimeFormat_;
	private boolean exactDateTime_;
	private com.talverex.teechart.drawing.ChartFont font_;
	private boolean multiLine_;
	private boolean onAxis_;
	private boolean roundFirstLabel_;
	private int separation_;
	private com.talverex.teechart.axis.AxisLabelStyle style_;
	private java.lang.String valueFormat_;
	private boolean visible_;
	public AxisLabels() {
	}
	public com.talverex.teechart.axis.AxisLabelAlign getAlign() {
		return align_ == null ? com.talverex.teechart.axis.AxisLabelAlign.DEFAULT : align_;
	}
	public boolean getAlternate() {
		return alternate_;
	}
	public int getAngle() {
		return angle_;
	}
	public int getCustomSize() {
		return customSize_;
	}
	public java.lang.String getDateTimeFormat() {
		return dateTimeFormat_;
	}
	public boolean getExactDateTime() {
		return exactDateTime_;
	}
	public com.talverex.teechart.drawing.ChartFont getFont() {
		if (font_ == null) {
			font_ = new com.talverex.teechart.drawing.ChartFont((com.talverex.teechart.IBaseChart) chart);
		}
		return font_;
	}
	public boolean getMultiLine() {
		return multiLine_;
	}
	public boolean getOnAxis() {
		return onAxis_;
	}
	public boolean getRoundFirstLabel() {
		return roundFirstLabel_;
	}
	public int getSeparation() {
		return separation_;
	}
	public com.talverex.teechart.axis.AxisLabelStyle getStyle() {
		return style_ == null ? com.talverex.teechart.axis.AxisLabelStyle.VALUE : style_;
	}
	public java.lang.String getValueFormat() {
		return valueFormat_;
	}
	public boolean getVisible() {
		return visible_;
	}
	public void setAlternate(boolean alternate) {
		this.alternate_ = alternate;
	}
	public void setAngle(int angle) {
		this.angle_ = angle;
	}
	/**
	 * Unlike setAngle(int), this overload drops the value, so getAngle is unchanged, whereas the
	 * library applies it.
	 */
	public void setAngle(java.lang.Integer angle) {
	}
	public void setCustomSize(java.lang.Integer customSize) {
	}
	public void setDateTimeFormat(java.lang.String dateTimeFormat) {
		this.dateTimeFormat_ = dateTimeFormat;
	}
	public void setExactDateTime(boolean exactDateTime) {
		this.exactDateTime_ = exactDateTime;
	}
	public void setExponent(boolean exponent) {
	}
	public void setMultiLine(boolean multiLine) {
		this.multiLine_ = multiLine;
	}
	public void setOnAxis(boolean onAxis) {
		this.onAxis_ = onAxis;
	}
	public void setRoundFirstLabel(boolean roundFirstLabel) {
		this.roundFirstLabel_ = roundFirstLabel;
	}
	/**
	 * Ignored here, so getSeparation stays 0, unlike the library, which stores the new separation.
	 */
	public void setSeparation(java.lang.Integer separation) {
	}
	/**
	 * Ignored here, so getStyle stays VALUE, unlike the library, where it changes the label style.
	 */
	public void setStyle(java.lang.Object style) {
	}
	public void setValueFormat(java.lang.String valueFormat) {
		this.valueFormat_ = valueFormat;
	}
	public void setVisible(boolean visible) {
		this.visible_ = visible;
	}
}
